package sylarix.dikshalearning.json;

/**
 * Right answers of a matrix question: answerN holds the column numbers of row N.
 */
public class Matrixanswers {
    public String questionid;
    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    public String answer5;
    public String answer6;
    public String answer7;
    public String answer8;
    public String answer9;
    public String answer10;
    public String answer11;
    public String answer12;
}
