package com.velderex.model.event

/**
 * Используется для уведомления подписчиков, что от тулбара клиенты ждут изменений.
 */
class ToolbarUpdatedEvent
