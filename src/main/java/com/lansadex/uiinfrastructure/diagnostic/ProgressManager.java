package com.lansadex.uiinfrastructure.diagnostic;

import com.lansadex.uiinfrastructure.diagnostic.testinterface.IProgressTracker;

public class ProgressManager
{
	private IndividualTestProgressTracker[]	m_progress = null;
	
  public ProgressManager(int numTests, boolean verbose)
  {
			// create a tracker for each test.
		m_progress = new IndividualTestProgressTracker[numTests+1];
		
		for ( int loop = 0 ; loop < numTests ; loop++ )
		{
			m_progress[loop] = new IndividualTestProgressTracker();
			m_progress[loop].setManager(this);
			// Each tracker's task number is its own index, paired with the shared total.
			m_progress[loop].init(loop, numTests, verbose);
		}
	}
	
	/** get the nth progress tracker for the nth test.
	 *  @param index	the index of the test tracker.
	 *  @return the IProgressTracker for that test.
	 */
	public IProgressTracker getTracker(int index) {
		
		return m_progress[index];
	}
}
