/*
 * Routes each per-class request to RealmUserRealmProxy when the class is RealmUser, the only model
 * class this module registers. The requests are table creation, schema creation, column
 * validation, table name, proxy construction and copying into a Realm. Any other class ends in the
 * exception returned by c(clazz). The four lookup methods call b(clazz) before comparing the
 * class; the copy method does not.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import ir.solvotro.authentication.model.user.RealmUser;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class AuthenticationRealmModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static block with RealmUser as its single entry, then wrapped unmodifiable
     * so callers of a() cannot change the module's class list.
     */
    private static final Set<Class<? extends RealmModel>> a;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(RealmUser.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        b(clazz);

        if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.a(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.a(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        b(clazz);

        if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.a(sharedRealm, allowExtraColumns);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);

        if (clazz.equals(RealmUser.class)) {
            return RealmUserRealmProxy.a();
        } else {
            throw c(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo,
            boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is filled before the proxy is built because a proxy constructor, like
        // ContentRealmProxy's in this document, reads its column info and state from this same
        // context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);

            if (clazz.equals(RealmUser.class)) {
                return clazz.cast(new RealmUserRealmProxy());
            } else {
                throw c(clazz);
            }
        } finally {
            // In a finally block so f() runs on every exit, including when c(clazz) throws.
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> a() {
        return a;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy subclass, so its superclass is the model class: a
        // RealmUserRealmProxy instance resolves to RealmUser, while an unmanaged RealmUser keeps
        // its own class.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(RealmUser.class)) {
            return (E) clazz.cast(RealmUserRealmProxy.a(realm, (RealmUser) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
