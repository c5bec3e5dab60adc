/*
 * Holds one puzzle with no setters: the layout resource id inflated as the question, the integer
 * answer compared with typed input, and the hint and solution texts shown after rewarded ads.
 */
package com.eldarel.firebase.mathgames;

public class Question {

    private int questionLayout;
    private String solution;
    private int answer;
    private String hint;

    public Question(int questionLayout, int answer, String hint, String solution) {
        this.questionLayout = questionLayout;
        this.answer = answer;
        this.hint = hint;
        this.solution = solution;
    }

    public String getHint() {
        return hint;
    }

    public String getSolution() {
        return solution;
    }

    public int getQuestion() {
        return questionLayout;
    }

    public int getAnswer(){
        return answer;
    }
}
