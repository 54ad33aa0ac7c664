/*
 * A checked exception carrying the unrecognised action code in its message, for example "Action:
 * 42".
 */
package com.dallevel.arenahd.decode;

class UnknownActionException extends Exception {
  UnknownActionException(int actionCode) {
    super("Action: " + actionCode);
  }
}
