package com.velderex.model.event

/**
 *  Используется как событие-сигнал того, что изменились настройки GPS.
 *  Поэтому не имеет данных
 */
class GpsSettingsChangedEvent
