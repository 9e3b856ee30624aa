package sylarix.dikshalearning.json;

/**
 * One finished or missed test in the reports lists, with the flags ("1"/"0") of the reports it offers.
 */
public class ReportDetail {
    public String id;
    public String testname;
    public String testdate;
    public String marks;
    public String missed;
    public String testanalysis;
    public String questionanswer;
    public String tts;
    public String ttt;
    public String dl;
    public String comp;
    public String solution;
    public String certificate;
}
