/*
 * Routes the Realm mediator operations for its single model class, RealmNews, to the static
 * methods of RealmNewsRealmProxy. Each class-based method first calls b(clazz), then dispatches on
 * an exact class match; any other class gets the exception built by c(clazz).
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import ir.solvotro.news.model.news.RealmNews;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class NewsRealmModuleMediator extends RealmProxyMediator {

    /**
     * The one model class this module handles; it cannot be changed after the static block.
     */
    private static final Set<Class<? extends RealmModel>> a;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        modelClasses.add(RealmNews.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        b(clazz);

        if (clazz.equals(RealmNews.class)) {
            return RealmNewsRealmProxy.a(sharedRealm);
        }
        throw c(clazz);
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(RealmNews.class)) {
            return RealmNewsRealmProxy.a(realmSchema);
        }
        throw c(clazz);
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean validate) {
        b(clazz);

        if (clazz.equals(RealmNews.class)) {
            return RealmNewsRealmProxy.a(sharedRealm, validate);
        }
        throw c(clazz);
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);

        if (clazz.equals(RealmNews.class)) {
            return RealmNewsRealmProxy.a();
        }
        throw c(clazz);
    }

    /**
     * Loads the object context before the proxy is constructed. The finally block runs
     * objectContext.f() even when b(clazz), the class check or construction throws.
     */
    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row,
                                      ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);

            if (clazz.equals(RealmNews.class)) {
                return clazz.cast(new RealmNewsRealmProxy());
            }
            throw c(clazz);
        } finally {
            objectContext.f();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> a() {
        return a;
    }

    /**
     * A proxy's runtime class is a subclass of its model, as MonologueRealmProxy extends
     * Monologue, so for proxies the superclass is used to find the model class; a plain RealmNews
     * matches directly.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E a(Realm realm, E newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {

        Class clazz = newObject instanceof RealmObjectProxy ? newObject.getClass().getSuperclass() : newObject.getClass();
        if (clazz.equals(RealmNews.class)) {
            return (E) clazz.cast(RealmNewsRealmProxy.a(realm, (RealmNews) newObject, update, cache));
        }

        throw c(clazz);
    }

    @Override
    public boolean b() {
        return true;
    }

}
