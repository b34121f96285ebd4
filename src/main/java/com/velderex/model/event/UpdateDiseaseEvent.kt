package com.velderex.model.event

/**
 * Событие - сигнал о том что нужно обновить данные перечня заболеваний.
 */
class UpdateDiseaseEvent
