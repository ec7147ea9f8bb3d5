package com.sollevio;

import com.zentaria.iedufoxlearn.stubs.Servers;

import org.junit.After;
import org.junit.BeforeClass;

/** Tests that talk to the server stand-ins: the servers run, and each test ends with its background work done. */
public abstract class AppTestBase {
	@BeforeClass
	public static void servers() throws Exception {
		Servers.start();
	}

	@After
	public void settle() throws Exception {
		Ui.settle();
	}
}
