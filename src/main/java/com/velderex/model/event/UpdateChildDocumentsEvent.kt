package com.velderex.model.event

import com.velderex.model.data.profile.ChildDocuments

/**
 * Событие - сигнал о том что нужно обновить данные документов ребёнка.
 */
class UpdateChildDocumentsEvent(val childId: Long, val childDocuments: ChildDocuments)
