// Stand-in for the Hyphenate IM SDK / EaseUI: checked exception of the synchronous calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
