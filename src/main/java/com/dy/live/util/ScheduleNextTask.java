/*
 * Handler callback from HideNoteTask that restarts the gift queue for the next pending gift.
 */
package com.dy.live.util;

class ScheduleNextTask implements Runnable
{
    final HideNoteTask hideTask;

    ScheduleNextTask(HideNoteTask hidenotetask)
    {
        hideTask = hidenotetask;
    }

    public void run()
    {
        hideTask.listener.noteView.startGiftQueue();
    }
}
