package replacement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the railway site's captcha (passCodeAction.do), not a rebuilt one: a plain 60x20 PNG made here and a
 * new session cookie; the site takes any typed code.
 */
final class RailCaptcha {

	private static byte[] image;

	static void send(HttpExchange ex) throws IOException {
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
		ReplacementServer.send(ex, 200, "image/png", image());
	}

	private static synchronized byte[] image() throws IOException {
		if (image == null) {
			BufferedImage img = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(0xEEEEEE));
			g.fillRect(0, 0, 60, 20);
			g.setColor(Color.GRAY);
			g.drawRect(0, 0, 59, 19);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			image = out.toByteArray();
		}
		return image;
	}
}
