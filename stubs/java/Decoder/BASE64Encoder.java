/*
 * Stand-in for the third-party Decoder.BASE64Encoder class (not served by any reachable
 * registry); it hands on to the JDK's Base64. See README, "Stand-ins".
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
