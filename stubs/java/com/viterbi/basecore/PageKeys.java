// Stand-in for the maker's ad manager com.viterbi.basecore: shows no ads.
package com.viterbi.basecore;

public class PageKeys {
    public static final String MAIN_ONE = "main_one";
    public static final String MAIN_TWO = "main_two";
    public static final String MAIN_THREE = "main_three";
    public static final String MAIN_MY = "main_my";
}
