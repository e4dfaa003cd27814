/*
 * Routes schema and object operations for five model classes, Content, Conversation, Monologue,
 * Language and Sentence, to static methods of their matching proxy classes. Each dispatch method
 * compares the class with equals against the five in turn and throws the exception built by c when
 * none match. Instance creation passes its arguments to the proxy through BaseRealm's object
 * context, and the set of handled classes is fixed once in the static block.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import ir.solvotro.dictionary.model.model.Content;
import ir.solvotro.dictionary.model.model.Conversation;
import ir.solvotro.dictionary.model.model.Language;
import ir.solvotro.dictionary.model.model.Monologue;
import ir.solvotro.dictionary.model.model.Sentence;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RealmModule
class DictionaryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the five model classes this mediator answers for, wrapped unmodifiable so
     * callers of a() cannot add or remove entries.
     */
    private static final Set<Class<? extends RealmModel>> a;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(Content.class);
        modelClasses.add(Conversation.class);
        modelClasses.add(Monologue.class);
        modelClasses.add(Language.class);
        modelClasses.add(Sentence.class);
        a = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns the table for the class through that proxy's static a(SharedRealm); for Language
     * this creates "class_Language" with its id and name columns when absent and opens the
     * existing table otherwise.
     */
    @Override
    public Table a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        b(clazz);
        if (clazz.equals(Content.class)) {
            return ContentRealmProxy.a(sharedRealm);
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.a(sharedRealm);
        } else if (clazz.equals(Monologue.class)) {
            return MonologueRealmProxy.a(sharedRealm);
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.a(sharedRealm);
        } else if (clazz.equals(Sentence.class)) {
            return SentenceRealmProxy.a(sharedRealm);
        } else {
            throw c(clazz);
        }
    }

    /**
     * Delegates to the proxy, which adds the class's schema entry with its properties when missing
     * and otherwise returns the existing entry.
     */
    @Override
    public RealmObjectSchema a(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);
        if (clazz.equals(Content.class)) {
            return ContentRealmProxy.a(realmSchema);
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.a(realmSchema);
        } else if (clazz.equals(Monologue.class)) {
            return MonologueRealmProxy.a(realmSchema);
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.a(realmSchema);
        } else if (clazz.equals(Sentence.class)) {
            return SentenceRealmProxy.a(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    /**
     * validate becomes the proxy's allowExtraColumns flag, so a Language table with three columns
     * is logged and accepted when true but throws a migration exception when false.
     */
    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean validate) {
        b(clazz);
        if (clazz.equals(Content.class)) {
            return ContentRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(Monologue.class)) {
            return MonologueRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.a(sharedRealm, validate);
        } else if (clazz.equals(Sentence.class)) {
            return SentenceRealmProxy.a(sharedRealm, validate);
        } else {
            throw c(clazz);
        }
    }

    /**
     * Returns the stored table name of the class, for example "class_Language" for Language.
     */
    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);
        if (clazz.equals(Content.class)) {
            return ContentRealmProxy.a();
        } else if (clazz.equals(Conversation.class)) {
            return ConversationRealmProxy.a();
        } else if (clazz.equals(Monologue.class)) {
            return MonologueRealmProxy.a();
        } else if (clazz.equals(Language.class)) {
            return LanguageRealmProxy.a();
        } else if (clazz.equals(Sentence.class)) {
            return SentenceRealmProxy.a();
        } else {
            throw c(clazz);
        }
    }

    /**
     * Proxy constructors take no arguments, so the row, column info and flags are put into the
     * object context first and the new proxy's setup method reads them back from it.
     */
    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        try {
            objectContext.a((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            b(clazz);
            if (clazz.equals(Content.class)) {
                return clazz.cast(new ContentRealmProxy());
            } else if (clazz.equals(Conversation.class)) {
                return clazz.cast(new ConversationRealmProxy());
            } else if (clazz.equals(Monologue.class)) {
                return clazz.cast(new MonologueRealmProxy());
            } else if (clazz.equals(Language.class)) {
                return clazz.cast(new LanguageRealmProxy());
            } else if (clazz.equals(Sentence.class)) {
                return clazz.cast(new SentenceRealmProxy());
            } else {
                throw c(clazz);
            }
        } finally {
            // Runs on every exit path, including the throw for an unknown class and any exception
            // from a proxy constructor.
            objectContext.f();
        }
    }

    /**
     * Returns the same unmodifiable set on every call.
     */
    @Override
    public Set<Class<? extends RealmModel>> a() {
        return a;
    }

    /**
     * Proxy instances subclass their model class, so for them the superclass is compared: a
     * LanguageRealmProxy resolves to Language, while a plain new Language() resolves to itself. No
     * b call is made here before comparing, so an unmatched class reaches c directly.
     */
    @Override
    public <E extends RealmModel> E a(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Class clazz = realmObject instanceof RealmObjectProxy ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        if (clazz.equals(Content.class)) {
            return (E) clazz.cast(ContentRealmProxy.a(realm, (Content) realmObject, update, cache));
        } else if (clazz.equals(Conversation.class)) {
            return (E) clazz.cast(ConversationRealmProxy.a(realm, (Conversation) realmObject, update, cache));
        } else if (clazz.equals(Monologue.class)) {
            return (E) clazz.cast(MonologueRealmProxy.a(realm, (Monologue) realmObject, update, cache));
        } else if (clazz.equals(Language.class)) {
            return (E) clazz.cast(LanguageRealmProxy.a(realm, (Language) realmObject, update, cache));
        } else if (clazz.equals(Sentence.class)) {
            return (E) clazz.cast(SentenceRealmProxy.a(realm, (Sentence) realmObject, update, cache));
        } else {
            throw c(clazz);
        }
    }

    @Override
    public boolean b() {
        return true;
    }
}
