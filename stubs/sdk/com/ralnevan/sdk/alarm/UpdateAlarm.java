// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.alarm;

/**
 * The alarm of the periodic update from the server.
 */
public class UpdateAlarm {
}
