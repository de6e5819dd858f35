/*
 * Each GET makes a fresh code, keeps it in the session, and streams it as an 80 by 30 PNG. Only
 * the latest image requested in a session matches, because each request overwrites randomcode.
 */
package com.lxt2.business.blf.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The login captcha: draws four characters as a PNG and keeps their text in the session as randomcode. */
public class RandomCodeSev extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * 32 symbols, so four characters give 32^4 = 1,048,576 possible codes.
	 */
	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private final SecureRandom random = new SecureRandom();

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		// The code is stored before the image is drawn, so the session holds the new code even if
		// writing the PNG fails.
		request.getSession().setAttribute("randomcode", code.toString());
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		for (int i = 0; i < code.length(); i++) {
			// Each channel is below 120, so every character stays dark on the white background.
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			// x = 6 + i * 18 places the four characters at 6, 24, 42 and 60; baseline 23 fits the
			// 22-point font in the 30-pixel height.
			g.drawString(String.valueOf(code.charAt(i)), 6 + i * 18, 23);
		}
		g.dispose();
		// Without no-cache, a reload could show a cached image whose code no longer matches the
		// session.
		response.setHeader("Cache-Control", "no-cache");
		response.setContentType("image/png");
		ImageIO.write(image, "png", response.getOutputStream());
	}
}
