/*
 * Holds a matrix question's twelve column choices and twelve per-row answers, all as strings.
 * JSONUtils.getMatrixData fills arrays of them from a reply's data member. Gson leaves any field
 * missing from the reply as null.
 */
package sylarix.dikshalearning.json;

/**
 * A matrix question's choices (columns) and right answers per row.
 */
public class MatrixAnswerDetail {
    public String choice1;
    public String choice2;
    public String choice3;
    public String choice4;
    public String choice5;
    public String choice6;
    public String choice7;
    public String choice8;
    public String choice9;
    public String choice10;
    public String choice11;
    public String choice12;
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
