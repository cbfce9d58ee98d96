package com.lansadex.runner.modules;

/**
 * This is a class that identifies all the processing stages that Runner
 * application goes through sequentially at runtime.
 */

public class PTRunnerProcessingStageID {

    /**
     * Each constant must be declared after the stage it points to, because Java rejects a forward
     * reference in a static initializer. That is why DONE comes first.
     */
    public static final PTRunnerProcessingStageID DONE = new PTRunnerProcessingStageID(
                                                                          "Finished", 0);

    /**
     * No constant has ERROR_REPORTING as its next stage, so following NextStage from any other
     * stage never reaches it.
     */
    public static final PTRunnerProcessingStageID ERROR_REPORTING = new PTRunnerProcessingStageID(
                                                                                      "ReportingError",
                                                                                      1,
                                                                                      DONE);

    public static final PTRunnerProcessingStageID POST_PROCESSING_CONTENT = new PTRunnerProcessingStageID(
                                                                                              "PostProcessingContent",
                                                                                              2,
                                                                                              DONE);

    public static final PTRunnerProcessingStageID CONTENT_TRANSFORMATION = new PTRunnerProcessingStageID(
                                                                                             "TransformingContent",
                                                                                             3,
                                                                                             POST_PROCESSING_CONTENT);

    public static final PTRunnerProcessingStageID CONTENT_RETRIEVAL = new PTRunnerProcessingStageID(
                                                                                        "RetrievingContent",
                                                                                        4,
                                                                                        CONTENT_TRANSFORMATION);

    public static final PTRunnerProcessingStageID SECURITY_CHECK = new PTRunnerProcessingStageID(
                                                                                     "CheckingSecurity",
                                                                                     5,
                                                                                     CONTENT_RETRIEVAL);

    public static final PTRunnerProcessingStageID USER_AUTHENTICATION = new PTRunnerProcessingStageID(
                                                                                          "AuthenticatingUser",
                                                                                          6,
                                                                                          SECURITY_CHECK);

    /**
     * Start of the normal chain: MappingResource, AuthenticatingUser, CheckingSecurity,
     * RetrievingContent, TransformingContent, PostProcessingContent, then Finished.
     */
    public static final PTRunnerProcessingStageID RESOURCE_MAPPING = new PTRunnerProcessingStageID(
                                                                                       "MappingResource",
                                                                                       7,
                                                                                       USER_AUTHENTICATION);

    // this variable must be initialized in the private constructor
    private String m_strName = null; // stage name
    /**
     * Always overwritten by the constructor. The declared constants use codes 0 to 7, each once.
     */
    private int m_iCode = -1; // unique code if necessary

    // pointer to the next stage after this one.
    private PTRunnerProcessingStageID m_nextStage = null;

    /**
     * The constructor is private so as to prevent creation of instances outside this class.
     */
    private PTRunnerProcessingStageID(String strStageName, int code) {
        // Used only for DONE. A null next stage is what makes IsFinalStage return true.
        this(strStageName, code, null);
    }

    /**
     * The constructor is private so as to prevent creation of instances outside this class.
     */
    private PTRunnerProcessingStageID(String strStageName, int code,
                                      PTRunnerProcessingStageID next) {
        // The constructors are private, so the eight constants are the only instances. Without an
        // equals override, == and equals both compare identity.
        m_strName = strStageName;
        m_iCode = code;
        m_nextStage = next;
    }

    @Override
    public String toString() {
        // For example, SECURITY_CHECK prints as "CheckingSecurity - 5".
        if (null != m_strName) { return (m_strName + " - " + m_iCode); }

        return "[NOT SET]";
    }

    /**
     * Returns the name of the stage id, null if not set.
     */
    public String Name() {
        return (m_strName);
    }

    /**
     * Returns the unique id of the stage id.
     */
    public int ID() {
        return (m_iCode);
    }

    /**
     * Returns the next stage in the sequence; null if the current one is the final one.
     */
    public PTRunnerProcessingStageID NextStage() {
        return (m_nextStage);
    }

    /**
     * Returns true if the current stage is the final one.
     * */
    public boolean IsFinalStage() {
        return (null == m_nextStage);
    } // end IsFinalStage.
}
