package com.brarara.camerabox;

/**
 * Type of CountdownTimer.pendingTask, a field that nothing assigns: it stays null.
 */
class PendingTask {}
