/*
 * Process-wide startup: when the application is created it runs a fixed chain of static setup
 * calls, with initAcra first and ZaaerArbaeenApplication.init last, all in the order written.
 * Extending MultiDexApplication lets the app span more than one dex file.
 */
package ir.solvotro.launcher;

import android.support.multidex.MultiDexApplication;

import io.realm.Realm;

import ir.solvotro.authentication.AuthApplication;
import ir.solvotro.authentication.AuthMigrate;
import ir.solvotro.sync.SyncApplication;
import ir.solvotro.sync.controller.api.SyncClient;
import ir.norrera.zaaer.arbaeen.core.ZaaerArbaeenApplication;

import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;

public class ArbaeenApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ZaaerArbaeenApplication.initAcra(this);
        Helper.init(this);
        // Realm has to be initialised with a context before any Realm instance is opened, and here
        // it runs before the auth migration, sync and language steps.
        Realm.init(this);
        AuthMigrate.migrateLegacyPreferences();
        AuthApplication.init();
        SyncApplication.registerContactObserver();
        SyncClient.syncAll();
        LanguageHelper.loadSavedLanguage(this);
        ZaaerArbaeenApplication.init(this);
    }
}
