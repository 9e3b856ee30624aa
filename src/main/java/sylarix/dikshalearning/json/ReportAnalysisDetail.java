package sylarix.dikshalearning.json;

/**
 * One row of a test report (analysis, time taken, difficulty level, comparison).
 */
public class ReportAnalysisDetail {
    public String name;
    public String value;
}
