package com.ralbetec.jalnoren.arithmetic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
	@Test
	public void startRunsSplashThenLogoThenBoxScreen() {
		Host host = new Host(false);
		String splash = host.scene();
		System.out.println(splash);
		assertTrue(splash, splash.contains("BoxLayer1"));
		assertTrue(splash, splash.contains("Copyright"));
		host.advance(3400);
		String logo = host.scene();
		System.out.println(logo);
		assertTrue(logo, logo.contains("BoxLayer2"));
		host.advance(7000);
		String box = host.scene();
		System.out.println(box);
		assertTrue(box, box.contains("BoxLayer3"));
	}
}
