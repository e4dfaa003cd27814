// Stand-in for the Realm library (io.realm, in-memory, for running off a device).
package io.realm;

import io.realm.annotations.RealmModule;

import java.io.File;

/** Names the Realm file (in the app's files folder) that Realm.getInstance opens. */
public class RealmConfiguration {
    private final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    File getFile() {
        return file;
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";

        public Builder() {
            if (Realm.applicationContext == null)
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        /** Accepted as given: the stand-in keeps no file schema, so no version can be out of date. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** Every module must carry @RealmModule; the stand-in stores any model class. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            checkModule(baseModule);
            for (Object module : additionalModules)
                checkModule(module);
            return this;
        }

        private static void checkModule(Object module) {
            if (!module.getClass().isAnnotationPresent(RealmModule.class))
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name));
        }
    }
}
