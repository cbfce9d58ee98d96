package com.lansadex.runner.impl.core;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;

/**
 * Describes the possible return results from a processor. This is an extended enum
 * that can be extended with custom return codes for custom behaviour.
 */
public class PTModuleReturnCode {
	/** *
	 * Return this code while processing a stage if the current processing for the current stage has completed and processing
	 * should continue in the next module for the current stage (or the next stage if there are no more modules for this stage).
	 * It can also be returned as part of the OnError function to indicate that error processing has ended and
	 * the error should no longer be handled.
	 * 
	 */
	public static final PTModuleReturnCode CONTINUE_TO_NEXT_MODULE = new PTModuleReturnCode(
			"CONTINUE_TO_NEXT_MODULE: Continue to the next module or, if no modules are left for this processing stage, skip to the next stage.");

	/**
	 * Return this code while processing a stage only if you no longer need to process the remaining modules in the current stage.
	 * Using this completely skips processing of any remaining modules in the current stage and moves to the next stage of processing.
	 */
	public static final PTModuleReturnCode SKIP_TO_NEXT_STAGE = new PTModuleReturnCode(
			"SKIP_TO_NEXT_STAGE: Skip to the next processing stage. Do not process remaining modules for this stage.");

	/**
	 * Return this code while processing a stage if the current processing for the current stage has completed however
	 * no futher processing for the current request needs to be done. A use case for this value is if a module for example
	 * returns a static file.
	 */
	public static final PTModuleReturnCode SKIP_TO_DONE = new PTModuleReturnCode(
			"SKIP_TO_DONE: Skip to done. Do not process remaining stages or modules for this request.");

	/**
	 * Set to DONE for the three built-in codes. invokeProcessingStage matches those by identity
	 * before it reads this field, so for them DONE is never used there.
	 */
	private PTRunnerProcessingStageID m_stageGoTo;
	private String name = null;

	private PTModuleReturnCode(String name) {
		this(name, PTRunnerProcessingStageID.DONE);
	}

	private PTModuleReturnCode(String name,PTRunnerProcessingStageID stageNext) {
		this.m_stageGoTo = stageNext;
		this.name = name;
	}

	/**
	 * Takes the specified stage as a destination stage i.e., go to.
	 * @param stageNext
	 * @return A ModuleReturnCode compatible instance that represents a "go to/return to stage xyz" behavior
	 */
	public static PTModuleReturnCode goToStage(PTRunnerProcessingStageID stageNext) {
		if (null != stageNext) {
			// Each call makes a new instance. equals is not overridden, so two goToStage results
			// for the same stage are not equal, and isCustomReturnCode treats every one of them as
			// custom.
			return new PTModuleReturnCode("GoToStage " + stageNext.Name(), stageNext); 
		} else {
			// Reached only for a null stage, so the message always ends in "null".
			throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE, "Invalid Stage ID: " + stageNext);
		}
	}

	/**
	 * @return the next stage tht should be processed.
	 */
	public PTRunnerProcessingStageID getNextStage() {
		return m_stageGoTo;
	}

	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * Compares by identity against the three constants. Any other instance, including null, counts
	 * as custom.
	 */
	public static boolean isCustomReturnCode(PTModuleReturnCode retcode) {
		if (retcode != null) {
			if (retcode.equals(CONTINUE_TO_NEXT_MODULE) || retcode.equals(SKIP_TO_NEXT_STAGE) || retcode.equals(SKIP_TO_DONE))
				return false;
		}
		return true;
	}
}
