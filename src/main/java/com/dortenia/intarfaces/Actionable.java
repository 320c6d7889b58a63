/*
 * Generic callback that hands results over as an untyped array, which the receiver has to cast.
 */
package com.dortenia.intarfaces;

/**
 * Callback that receives the results of an action, e.g. the signed-in UserModel.
 */
public interface Actionable {

	public void perform(Object[] data);
}
