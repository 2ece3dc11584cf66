/*
 * The start command's host program (not app code): runs the app under Robolectric as Android would, with the
 * server stand-in on loopback, then does the person's steps given in -Dstart.steps (separated by ';'):
 *   tap ID | type ID TEXT | back | wait MILLIS
 *   pick ID LABEL      turns the number picker ID to the value shown as LABEL
 *   sms ID LOGINNAME   types into ID the code the server stand-in "sent" to LOGINNAME (no SMS here)
 *   near MODULE RSSI   places the phone near an elevator module stand-in (MODULE is its BLE name) at that signal
 *   away MODULE        takes the phone out of that module's range
 *   bluetooth on|off   switches the phone's Bluetooth
 *   answer yes|no      presses the showing dialog's positive or negative button
 * After each step it prints the front activity with its visible texts, a toast shown since the last step and a
 * showing dialog; at the end it writes a PNG of the screen
 * (-Dstart.shot, default target/screen.png).
 */
package com.talbeto.ecall.host;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.standin.EcallServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, ElevatorModuleStandIn> modules = new HashMap<>();
        host.advance(3000);
        System.out.println("== " + host.screen() + host.messages());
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
                case "pick":
                    host.pick(words[1], words[2]);
                    break;
                case "sms":
                    host.type(words[1], server.lastCode(words[2]));
                    break;
                case "near":
                    modules.computeIfAbsent(words[1], ElevatorModuleStandIn::new)
                            .setRssi(Integer.parseInt(words[2])).setInRange(true);
                    break;
                case "away":
                    modules.get(words[1]).setInRange(false);
                    break;
                case "bluetooth":
                    ElevatorModuleStandIn.setBluetoothOn("on".equals(words[1]));
                    break;
                case "answer":
                    host.answer("yes".equals(words[1]));
                    break;
                case "":
                    continue;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            host.advance(500);
            System.out.println("== after '" + step.trim() + "': " + host.screen() + host.messages());
        }
        String shot = System.getProperty("start.shot", "target/screen.png");
        host.screenshot(shot);
        System.out.println("screen written to " + shot);
    }
}
