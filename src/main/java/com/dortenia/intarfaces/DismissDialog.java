package com.dortenia.intarfaces;

/**
 * Listener type kept by AddReviewAlertDialog; no member of it is called.
 */
public interface DismissDialog {
}
