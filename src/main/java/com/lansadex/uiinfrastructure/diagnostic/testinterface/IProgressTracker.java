/*
 * Declares the contract for a progress tracker that is set up with two integers and a flag, counts
 * steps up and down, keeps a ReturnValue for each integer index, reports events and tracks
 * completion.
 */
package com.lansadex.uiinfrastructure.diagnostic.testinterface;

import com.lansadex.uiinfrastructure.application.notification.ReturnValue;

public abstract interface IProgressTracker
{
  public abstract void init(int paramInt1, int paramInt2, boolean paramBoolean);

  public abstract void setName(String paramString);

  public abstract int getNumTasks();

  public abstract int getCurTask();

  public abstract int getNumSteps();

  /**
   * Return values are read and written by an integer index. The interface does not fix the range
   * of that index or how it relates to the task count.
   */
  public abstract ReturnValue getRetval(int paramInt);

  public abstract void setRetval(int paramInt, ReturnValue paramReturnValue);

  public abstract void setNumSteps(int paramInt);

  public abstract void increment();

  public abstract void decrement();

  public abstract void complete();

  public abstract void notifyevent(String paramString, boolean paramBoolean);

  public abstract void notifyevent(int paramInt, ReturnValue paramReturnValue);

  public abstract boolean getCompleted();

  public abstract void setCompleted(boolean paramBoolean);

  public abstract int getCompletedSteps();
}
