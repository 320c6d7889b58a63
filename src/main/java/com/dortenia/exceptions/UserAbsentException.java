package com.dortenia.exceptions;

/**
 * Thrown when no user is stored on the device.
 */
public class UserAbsentException extends Exception {
}
