/*
 * Routes schema and object operations for its single model class, RealmMessage, to static methods
 * of RealmMessageRealmProxy. Each dispatch method calls the inherited b with the class and then
 * either delegates or throws the exception built by c, so any other class fails.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import ir.solvotro.messenger.model.message.RealmMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class MessengerRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed one-element set holding RealmMessage, returned unchanged by a().
     */
    private static final Set<Class<? extends RealmModel>> a;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(RealmMessage.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        b(clazz);
        if (clazz.equals(RealmMessage.class)) {
            return RealmMessageRealmProxy.a(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);
        if (clazz.equals(RealmMessage.class)) {
            return RealmMessageRealmProxy.a(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean validate) {
        b(clazz);
        // validate is passed through as the proxy's second argument.
        if (clazz.equals(RealmMessage.class)) {
            return RealmMessageRealmProxy.a(sharedRealm, validate);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);
        if (clazz.equals(RealmMessage.class)) {
            return RealmMessageRealmProxy.a();
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);
            if (clazz.equals(RealmMessage.class)) {
                return clazz.cast(new RealmMessageRealmProxy());
            } else {
                throw c(clazz);
            }
        } finally {
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> a() {
        return a;
    }

    @Override
    public <E extends RealmModel> E a(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // For proxy instances the superclass is compared, so a proxy whose superclass is
        // RealmMessage dispatches like a plain RealmMessage; no b call is made before comparing.
        Class clazz = realmObject instanceof RealmObjectProxy ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        if (clazz.equals(RealmMessage.class)) {
            return (E) clazz.cast(RealmMessageRealmProxy.a(realm, (RealmMessage) realmObject, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
