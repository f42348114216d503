/*
 * Writes a value tree as compact JSON by recursion; anything but a map, collection or Raw, numbers
 * included, becomes a quoted string, and null becomes "" instead of JSON null.
 */
package com.melsaria.stubserver;

import java.util.Collection;
import java.util.Map;

/** Writes maps, lists, strings and numbers as compact JSON, the way the app's parsers expect it. */
public final class Json {
	private Json() {
	}

	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("\"\"");
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				string(out, String.valueOf(e.getKey()));
				out.append(':');
				write(out, e.getValue());
			}
			out.append('}');
		} else if (value instanceof Collection) {
			out.append('[');
			boolean first = true;
			for (Object o : (Collection<?>) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				write(out, o);
			}
			out.append(']');
		} else if (value instanceof Raw) {
			out.append(((Raw) value).json);
		} else {
			string(out, String.valueOf(value));
		}
	}

	private static void string(StringBuilder out, String s) {
		out.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			default:
				if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		out.append('"');
	}

	/** A value written as it is: a JSON number, or JSON already made. */
	public static final class Raw {
		final String json;

		public Raw(String json) {
			this.json = json;
		}
	}
}
