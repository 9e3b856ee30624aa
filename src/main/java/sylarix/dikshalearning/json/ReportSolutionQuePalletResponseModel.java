package sylarix.dikshalearning.json;

/**
 * This student's result on one question of a finished test.
 */
public class ReportSolutionQuePalletResponseModel {
    public String id;
    public String bookmark;
    public String essay;
    public String typeofquestionid;
    public String isattempt;
    public String istrue;
    public String answer;
    public String givenanswer;
    public String matrixanswerid;
}
