/*
 * Routes Realm setup and copy requests for four social model classes to their proxy classes. Most
 * per-class methods first call b(clazz), then compare clazz with each model class in turn and call
 * the matching proxy's static method. A class not matched ends with c(clazz) being thrown. The set
 * a lists the four classes and is handed out read-only.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import ir.solvotro.social.model.memory.RealmMemory;
import ir.solvotro.social.model.post.selected.RealmSelectedPost;
import ir.solvotro.social.model.post.send.RealmSendPost;
import ir.solvotro.social.model.post.simple.RealmPost;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class SocialRealmModuleMediator extends RealmProxyMediator {

    /**
     * Filled once in the static block and then wrapped as unmodifiable, so callers of a() cannot
     * change it.
     */
    private static final Set<Class<? extends RealmModel>> a;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(ir.solvotro.social.model.post.simple.RealmPost.class);
        modelClasses.add(ir.solvotro.social.model.memory.RealmMemory.class);
        modelClasses.add(ir.solvotro.social.model.post.send.RealmSendPost.class);
        modelClasses.add(ir.solvotro.social.model.post.selected.RealmSelectedPost.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        b(clazz);

        if (clazz.equals(ir.solvotro.social.model.post.simple.RealmPost.class)) {
            return RealmPostRealmProxy.a(sharedRealm);
        } else if (clazz.equals(ir.solvotro.social.model.memory.RealmMemory.class)) {
            return RealmMemoryRealmProxy.a(sharedRealm);
        } else if (clazz.equals(ir.solvotro.social.model.post.send.RealmSendPost.class)) {
            return RealmSendPostRealmProxy.a(sharedRealm);
        } else if (clazz.equals(ir.solvotro.social.model.post.selected.RealmSelectedPost.class)) {
            return RealmSelectedPostRealmProxy.a(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(ir.solvotro.social.model.post.simple.RealmPost.class)) {
            return RealmPostRealmProxy.a(realmSchema);
        } else if (clazz.equals(ir.solvotro.social.model.memory.RealmMemory.class)) {
            return RealmMemoryRealmProxy.a(realmSchema);
        } else if (clazz.equals(ir.solvotro.social.model.post.send.RealmSendPost.class)) {
            return RealmSendPostRealmProxy.a(realmSchema);
        } else if (clazz.equals(ir.solvotro.social.model.post.selected.RealmSelectedPost.class)) {
            return RealmSelectedPostRealmProxy.a(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean validate) {
        b(clazz);

        if (clazz.equals(ir.solvotro.social.model.post.simple.RealmPost.class)) {
            return RealmPostRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(ir.solvotro.social.model.memory.RealmMemory.class)) {
            return RealmMemoryRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(ir.solvotro.social.model.post.send.RealmSendPost.class)) {
            return RealmSendPostRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(ir.solvotro.social.model.post.selected.RealmSelectedPost.class)) {
            return RealmSelectedPostRealmProxy.a(sharedRealm, validate);
        } else {
            throw c(clazz);
        }
    }

    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);

        if (clazz.equals(ir.solvotro.social.model.post.simple.RealmPost.class)) {
            return RealmPostRealmProxy.a();
        } else if (clazz.equals(ir.solvotro.social.model.memory.RealmMemory.class)) {
            return RealmMemoryRealmProxy.a();
        } else if (clazz.equals(ir.solvotro.social.model.post.send.RealmSendPost.class)) {
            return RealmSendPostRealmProxy.a();
        } else if (clazz.equals(ir.solvotro.social.model.post.selected.RealmSelectedPost.class)) {
            return RealmSelectedPostRealmProxy.a();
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

            if (clazz.equals(ir.solvotro.social.model.post.simple.RealmPost.class)) {
                return clazz.cast(new RealmPostRealmProxy());
            } else if (clazz.equals(ir.solvotro.social.model.memory.RealmMemory.class)) {
                return clazz.cast(new RealmMemoryRealmProxy());
            } else if (clazz.equals(ir.solvotro.social.model.post.send.RealmSendPost.class)) {
                return clazz.cast(new RealmSendPostRealmProxy());
            } else if (clazz.equals(ir.solvotro.social.model.post.selected.RealmSelectedPost.class)) {
                return clazz.cast(new RealmSelectedPostRealmProxy());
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
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // Each branch casts obj to the matched model and hands over update and cache unchanged.
        if (clazz.equals(ir.solvotro.social.model.post.simple.RealmPost.class)) {
            return (E) clazz.cast(RealmPostRealmProxy.a(realm, (RealmPost) obj, update, cache));
        } else if (clazz.equals(ir.solvotro.social.model.memory.RealmMemory.class)) {
            return (E) clazz.cast(RealmMemoryRealmProxy.a(realm, (RealmMemory) obj, update, cache));
        } else if (clazz.equals(ir.solvotro.social.model.post.send.RealmSendPost.class)) {
            return (E) clazz.cast(RealmSendPostRealmProxy.a(realm, (RealmSendPost) obj, update, cache));
        } else if (clazz.equals(ir.solvotro.social.model.post.selected.RealmSelectedPost.class)) {
            return (E) clazz.cast(RealmSelectedPostRealmProxy.a(realm, (RealmSelectedPost) obj, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
