/*
 * The start command's host program (not app code): runs the app under Robolectric as Android would, with the
 * server stand-in on loopback, then does the person's steps given in -Dstart.steps (separated by ';'):
 *   tap ID | type ID TEXT | back | wait MILLIS | near MODULE RSSI | away MODULE
 * After each step it prints the front activity with its visible texts; at the end it writes a PNG of the screen
 * (-Dstart.shot, default target/screen.png).
 */
package com.talbeto.ecall.host;

import com.talbeto.ecall.standin.EcallServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        EcallServerStandIn server = new EcallServerStandIn(Integer.getInteger("start.port", 0));
        server.start();
        System.setProperty("ecall.server", server.url());
        System.out.println("server stand-in at " + server.url());
        AndroidHost host = new AndroidHost().start();
        host.advance(3000);
        System.out.println("== " + host.screen());
        for (String step : System.getProperty("start.steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "tap":
                    host.tap(words[1]);
                    break;
                case "type":
                    host.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    host.advance(Long.parseLong(words[1]));
                    break;
                case "":
                    continue;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            host.advance(500);
            System.out.println("== after '" + step.trim() + "': " + host.screen());
        }
        String shot = System.getProperty("start.shot", "target/screen.png");
        host.screenshot(shot);
        System.out.println("screen written to " + shot);
    }
}
