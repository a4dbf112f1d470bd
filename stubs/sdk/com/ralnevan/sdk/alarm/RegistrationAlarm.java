// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.alarm;

/**
 * The alarm that carries registration requests.
 */
public class RegistrationAlarm {

	public enum RegistrationType {
		C2DM_REGISTRATION
	}
}
