// Example caller (not part of the app, not a stand-in): checks a camera's firmware with
// com.weltarix.upgrade.UpgradeAction, confirms the offered version and checks again, printing each answer, against the
// firmware service of live.LiveMain. Run it with the hosts file and trust store settings of README.md:
//   java -Djdk.net.hosts.file=stubs/live/hosts -Djavax.net.ssl.trustStore=stubs/live/live-trust.p12
//        -Djavax.net.ssl.trustStorePassword=changeit -cp ... live.UpgradeExample [device id]
package live;

import com.weltarix.upgrade.RequestResult;
import com.weltarix.upgrade.UpgradeAction;
import com.weltarix.upgrade.UpgradeAction.CheckUpgradeResult;

public class UpgradeExample {
    public static void main(String[] args) throws Exception {
        String deviceId = args.length > 0 ? args[0] : "cam-001";
        CheckUpgradeResult check = UpgradeAction.checkUpgrade(deviceId);
        System.out.println("check:   " + check);
        if (check.isFirmNeedUpdate()) {
            RequestResult confirm = UpgradeAction.confirmUpgrade(deviceId, check.getFirmTargetVersion());
            System.out.println("confirm: errno=" + confirm.getResultCode() + ", errmsg=" + confirm.getMessage());
            System.out.println("check:   " + UpgradeAction.checkUpgrade(deviceId));
        }
    }
}
