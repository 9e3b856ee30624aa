package sylarix.dikshalearning.json;

/**
 * One test as the tests list gives it, with this student's attempts at it.
 */
public class ExamTestDetail {
    public String id;
    public String testname;
    public String duration;
    public String totalquestions;
    public String totalmarks;
    public String instructionid;
    public String MultipleLanguage;
    public String testtype;
    public String subject;
    public String starttime;
    public String endtime;
    public String startdate;
    public String enddate;
    public String remainingtime;
    public String compeletetestid;
    public String incompeletetestid;
    public String missedtest;
    public String testcount;
    public String TotalAttempt;
    public String studentretest;
}
