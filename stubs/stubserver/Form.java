// Stand-in for the app's REST backend: request form parser (query string, x-www-form-urlencoded,
// multipart/form-data with any number of parts under one name, and empty bodies).
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Form {
	/** One uploaded file part. */
	static final class Part {
		final String filename, type;
		final byte[] data;

		Part(String filename, String type, byte[] data) {
			this.filename = filename;
			this.type = type;
			this.data = data;
		}
	}

	final Map<String, List<String>> fields = new LinkedHashMap<>();
	final Map<String, List<Part>> files = new LinkedHashMap<>();

	String get(String name) {
		List<String> v = fields.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	List<Part> files(String... names) {
		List<Part> out = new ArrayList<>();
		for (String n : names)
			if (files.containsKey(n))
				out.addAll(files.get(n));
		return out;
	}

	private void add(String name, String value) {
		fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	static Form parse(String query, String contentType, byte[] body) {
		Form f = new Form();
		f.urlEncoded(query);
		String ct = contentType == null ? "" : contentType;
		if (body.length > 0) {
			if (ct.toLowerCase().startsWith("multipart/form-data"))
				f.multipart(param(ct, "boundary"), body);
			else
				f.urlEncoded(new String(body, StandardCharsets.UTF_8));
		}
		return f;
	}

	private void urlEncoded(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			try {
				add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
				// a malformed pair is skipped
			}
		}
	}

	/** Reads a header parameter such as boundary=... or name="...". */
	private static String param(String header, String key) {
		for (String p : header.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith(key + "=")) {
				String v = p.substring(key.length() + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\""))
					v = v.substring(1, v.length() - 1);
				return v;
			}
		}
		return null;
	}

	private void multipart(String boundary, byte[] b) {
		if (boundary == null)
			return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			pos += delim.length;
			if (pos + 1 < b.length && b[pos] == '-' && b[pos + 1] == '-')
				return; // closing delimiter
			if (pos + 1 < b.length && b[pos] == '\r' && b[pos + 1] == '\n')
				pos += 2;
			int hdrEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
			if (hdrEnd < 0)
				return;
			int next = indexOf(b, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), hdrEnd + 4);
			if (next < 0)
				return;
			String name = null, filename = null, type = null;
			for (String h : new String(b, pos, hdrEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
				String lower = h.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					name = param(h.substring(20), "name");
					filename = param(h.substring(20), "filename");
				} else if (lower.startsWith("content-type:")) {
					type = h.substring(13).trim();
				}
			}
			byte[] data = new byte[next - hdrEnd - 4];
			System.arraycopy(b, hdrEnd + 4, data, 0, data.length);
			if (name != null) {
				if (filename != null) {
					if (!filename.isEmpty() || data.length > 0)
						files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(filename, type, data));
				} else {
					String cs = type == null ? null : param(type, "charset");
					Charset charset = StandardCharsets.UTF_8;
					try {
						if (cs != null)
							charset = Charset.forName(cs);
					} catch (RuntimeException ignored) {
						// unknown charset: keep UTF-8
					}
					add(name, new String(data, charset));
				}
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
