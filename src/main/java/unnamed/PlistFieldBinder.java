/*
 * Fills Java objects from a parsed property-list dictionary by reflection. An instance of the
 * requested type is created, then every field declared on it and its superclasses is checked for
 * the Property, Dictionary, Array, QuasiArray and QuasiMap annotations and handed to the matching
 * binder, which reads the named entry through the PlistReader. Nested dictionary fields recurse
 * through bindFields on the same reader with a derived ParseContext. Collection elements that are
 * dictionaries are bound by a fresh binder over that element. An annotation's required flag
 * decides whether a failure is rethrown as PlistParseException or only printed to standard output,
 * and strict decides the same for single collection elements.
 */
package unnamed;

import ch.nth.simpleplist.annotation.Array;
import ch.nth.simpleplist.annotation.Dictionary;
import ch.nth.simpleplist.annotation.Property;
import ch.nth.simpleplist.annotation.QuasiArray;
import ch.nth.simpleplist.annotation.QuasiMap;
import ch.nth.simpleplist.parser.PlistParseException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

class PlistFieldBinder {
    /**
     * All lookups go through this one reader. Nested dictionary fields reuse it and differ only by
     * the ParseContext passed in, whereas collection elements get a binder with its own reader.
     */
    private final PlistReader plistReader;
    
    PlistFieldBinder(final PlistDict plistDict) {
        this(new PlistReader(plistDict));
    }
    
    PlistFieldBinder(final PlistReader plistReader) {
        this.plistReader = plistReader;
    }
    
    /**
     * Entry point for a root object; it starts from a context with an empty path "".
     */
    public Object newInstance(final Class<?> type) throws PlistParseException {
        return createAndBind(type, new ParseContext(""));
    }
    
    /**
     * Any instantiation failure becomes a PlistParseException that carries only the type's
     * canonical name, without the cause. Errors from bindFields propagate unchanged.
     */
    public Object createAndBind(final Class<?> type, final ParseContext context) throws PlistParseException {
        Object o;
        try {
            o = InstanceFactory.create(type);
        }
        catch (Exception e) {
            throw new PlistParseException("Can't instantiate type - " + type.getCanonicalName());
        }
        this.bindFields(type, o, context);
        return o;
    }
    
    /**
     * Walks from the given class up through each superclass until getSuperclass returns null, so
     * annotated fields inherited from parents are bound too. A subclass's fields are bound before
     * its parents' fields. Every annotation on a field is passed on, so a field carrying two
     * supported annotations is bound twice.
     */
    public void bindFields(Class<?> clazz, final Object o, final ParseContext context) throws PlistParseException {
        do {
            final Field[] declaredFields = clazz.getDeclaredFields();
            for (int length = declaredFields.length, i = 0; i < length; ++i) {
                final Field field = declaredFields[i];
                final Annotation[] annotations = field.getAnnotations();
                for (int length2 = annotations.length, j = 0; j < length2; ++j) {
                    this.bindAnnotation(field, annotations[j], o, context);
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null);
    }
    
    /**
     * Only the first matching annotation type is handled for a given annotation. Annotations of
     * any other type fall through and are ignored.
     */
    public void bindAnnotation(final Field field, final Annotation annotation, final Object o, final ParseContext parseContext) throws PlistParseException {
        if (annotation instanceof Property) {
            this.bindProperty(field, (Property)annotation, o, parseContext);
            return;
        }
        if (annotation instanceof Dictionary) {
            this.bindDictionary(field, (Dictionary)annotation, o, parseContext);
            return;
        }
        if (annotation instanceof Array) {
            this.bindArray(field, (Array)annotation, o, parseContext);
            return;
        }
        if (annotation instanceof QuasiArray) {
            this.bindQuasiArray(field, (QuasiArray)annotation, o, parseContext);
            return;
        }
        if (annotation instanceof QuasiMap) {
            this.bindQuasiMap(field, (QuasiMap)annotation, o, parseContext);
        }
    }
    
    /**
     * The first getDictionary call only checks that the named dictionary exists, and its result is
     * discarded. If that check or instantiation fails, the error is rethrown when required and
     * otherwise printed, and instance stays null so the nested binding below is skipped and the
     * field keeps its prior value.
     */
    public void bindDictionary(final Field field, final Dictionary dictionary, final Object obj, final ParseContext context) throws PlistParseException {
        Object instance = null;
        try {
            this.plistReader.getDictionary(dictionary.name(), ParseContext.forDictionary(dictionary, context));
            instance = InstanceFactory.create(field.getType());
            field.setAccessible(true);
            field.set(obj, instance);
        }
        catch (PlistParseException ex) {
            if (dictionary.required()) {
                throw new PlistParseException("[Dictionary Missing] at " + context + " for " + dictionary + " " + ex.getMessage(), ex);
            }

            System.out.println("[Dictionary Missing]\n at " + context + "\n for " + dictionary + " "+ex.getMessage());

        } catch (Exception ex) {
            if (dictionary.required()) {
                throw new PlistParseException("Can't process dictionary at " + dictionary.name() + ", info: " + ex.getMessage(), ex);
            }

            System.out.println("Can't process dictionary\n at " + context + "\n for " + dictionary.name() + ", info: " + ex.getMessage());
        }
        // The field is assigned before its contents are bound. A non-required failure inside the
        // nested binding therefore leaves the field holding a partly filled object rather than
        // null.
        if (instance != null) {
            try {
                this.bindFields(field.getType(), instance, ParseContext.insideDictionary(dictionary, context));
            }
            catch (PlistParseException ex2) {
                if (dictionary.required()) {
                    throw new PlistParseException("[Dictionary Parsing Error] at " + context + " for " + dictionary + " " + ex2.getMessage(), ex2);
                }

                System.out.println("[Dictionary Parsing Error]\n at " + context + "\n for " + dictionary + " " + ex2.getMessage());
            }
        }
    }
    
    /**
     * The field's declared type selects the reader method, and for primitive or boxed boolean,
     * int, float and double the annotation's stringCompatibility flag is passed through. Each
     * branch catches reader failures and reflective assignment failures separately but treats them
     * alike: it rethrows them wrapped when required, and otherwise prints them and leaves the
     * field untouched.
     */
    public void bindProperty(final Field field, final Property property, final Object o, final ParseContext parseContext) throws PlistParseException {
        field.setAccessible(true);
        
        if (field.getType() == String.class) {
            try {
                field.set(o, this.plistReader.getString(property.name(), ParseContext.forProperty(property, parseContext)));
            }
            catch (PlistParseException ex5) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex5.getMessage(), ex5);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name());

            }
            catch (IllegalArgumentException | IllegalAccessException ex6) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex6.getMessage(), ex6);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name() + ", info: " + ex6.getMessage());
            }
        }
        else if (field.getType() == Boolean.TYPE || field.getType() == Boolean.class) {
            try {
                field.set(o, this.plistReader.getBoolean(property.name(), ParseContext.forProperty(property, parseContext), property.stringCompatibility()));
            }
            catch (PlistParseException ex7) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex7.getMessage(), ex7);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name());

            }
            catch (IllegalArgumentException | IllegalAccessException ex8) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex8.getMessage(), ex8);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name() + ", info: " + ex8.getMessage());
            }
        }
        else if (field.getType() == Integer.TYPE || field.getType() == Integer.class) {
            try {
                field.set(o, this.plistReader.getInt(property.name(), ParseContext.forProperty(property, parseContext), property.stringCompatibility()));
            }
            catch (PlistParseException ex9) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex9.getMessage(), ex9);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name());

            }
            catch (IllegalArgumentException | IllegalAccessException ex10) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex10.getMessage(), ex10);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name() + ", info: " + ex10.getMessage());
            }
        }
        else if (field.getType() == Float.TYPE || field.getType() == Float.class) {
            try {
                field.set(o, this.plistReader.getFloat(property.name(), ParseContext.forProperty(property, parseContext), property.stringCompatibility()));
            }
            catch (PlistParseException ex11) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex11.getMessage(), ex11);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name());

            }
            catch (IllegalArgumentException | IllegalAccessException ex12) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex12.getMessage(), ex12);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name() + ", info: " + ex12.getMessage());
            }
        }
        else if (field.getType() == Double.TYPE || field.getType() == Double.class) {
            try {
                field.set(o, this.plistReader.getDouble(property.name(), ParseContext.forProperty(property, parseContext), property.stringCompatibility()));
            }
            catch (PlistParseException ex13) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex13.getMessage(), ex13);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name());

            }
            catch (IllegalArgumentException | IllegalAccessException ex14) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex14.getMessage(), ex14);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name() + ", info: " + ex14.getMessage());
            }
        } else if (TypeAdapters.isSupported(field.getType())) {
            final Object value = this.plistReader.getObject(property.name(), ParseContext.forProperty(property, parseContext));
            try {
                // Converts the raw plist value to the field's declared type. Any exception from
                // the conversion or the assignment is handled under the required rule.
                final Object converted = TypeAdapters.convert(value, field.getType());
                field.set(o, converted);
            } catch (Exception ex) {
                if (property.required()) {
                    throw new PlistParseException("[Property TypeAdapter failed] at " + parseContext + " for " + property + " " + ex.getMessage(), ex);
                }

                System.out.println("Can't process property with TypeAdapters\n at " + parseContext + "\n for " + property.name());
            }
        } else if (field.getType() == Object.class) {
            try {
                // An Object field receives the raw value from getObject with no conversion.
                field.set(o, this.plistReader.getObject(property.name(), ParseContext.forProperty(property, parseContext)));
            }
            catch (PlistParseException ex15) {
                if (property.required()) {
                    throw new PlistParseException("[Property] " + parseContext + " " + property + " " + ex15.getMessage(), ex15);
                }

                System.out.println("Can't process property: "+property.name());
            }
            catch (IllegalArgumentException | IllegalAccessException ex16) {
                if (property.required()) {
                    throw new PlistParseException("[Property] at " + parseContext + " for " + property + " " + ex16.getMessage(), ex16);
                }

                System.out.println("Can't process property\n at " + parseContext + "\n for " + property.name() + ", info: " + ex16.getMessage());
            }
        } else {
            // A field type that matches none of the cases above is never looked up in the plist.
            // The field is left as is unless the property is required.
            if (property.required()) {
                throw new PlistParseException("[Property] at " + parseContext + " for " + property + " - unsupported type");
            }

            System.out.println("Can't process property (unsupported type): "+property.name());
        }
    }
    
    /**
     * As in bindDictionary, the first getArray call only checks presence. When the array is
     * missing and not required, execution continues, and the same lookup below fails again and is
     * reported a second time through the outer catch.
     */
    public void bindArray(final Field field, final Array array, final Object obj, final ParseContext parseContext) throws PlistParseException {
        field.setAccessible(true);
        try {
            this.plistReader.getArray(array.name(), ParseContext.forArray(array, parseContext));
        }
        catch (PlistParseException ex) {
            if (array.required()) {
                throw new PlistParseException("[Array Missing] at " + parseContext + " for " + array + " " + ex.getMessage(), ex);
            }

            System.out.println("[Array Missing]\n at " + parseContext + "\n for " + array + " "+ex.getMessage());
        }
        try {
            // The collection is built by CollectionFactory from the field. It is assigned only
            // after every element has been processed, so any failure that escapes the loop leaves
            // the field's previous value in place.
            final Collection collection = CollectionFactory.create(field);
            final PlistArray plistArray = this.plistReader.getArray(array.name(), ParseContext.forArray(array, parseContext));
            final Class<?> clazz = array.clazz();
            for (int i = 0; i < plistArray.count(); ++i) {
                // With dictionary set and a concrete clazz, each element must be a PlistDict and
                // is bound by a new binder rooted at that element with an empty context. Nested
                // error messages therefore start from "" rather than from the array's path.
                // Example: for [dict, string, dict] with strict off, the collection receives two
                // bound objects and element #1 is reported and skipped.
                if (array.dictionary() && clazz != Object.class) {
                    final PlistElement element = plistArray.getElement(i);
                    if (element instanceof PlistDict) {
                        collection.add(new PlistFieldBinder((PlistDict) element).createAndBind(clazz, new ParseContext("")));
                    }
                    else {
                        if (array.strict()) {
                            // This strict failure is caught by the outer PlistParseException
                            // handler. It reaches the caller only if the array is also required;
                            // otherwise it is printed and the field stays unset.
                            throw new PlistParseException("Array element #" + i + " at " + parseContext + " for label " + array.name() + " is not a dictionary!");
                        }

                        System.out.println("[Skipping non-strict Array Element #" + i+" (not a dictionary)]\n at " + parseContext + "\n for " + array);
                    }
                }
                else {
                    // Otherwise each element's value is converted to clazz with TypeAdapters, and
                    // a null result counts as uncastable. When clazz is Object, the raw value is
                    // added unchanged, even if dictionary is set.
                    if (clazz != Object.class) {
                        final Object converted = TypeAdapters.convert(plistArray.getElement(i).getValue(), clazz);
                        if (converted != null) {
                            collection.add(converted);
                            continue;
                        }
                        if (array.strict()) {
                            throw new PlistParseException("[Array Parse Error - can't cast element #" + i + "] at " + parseContext + " for " + array);
                        }

                        System.out.println("[Skipping non-strict Array Element #" + i+" (can't cast)]\n at " + parseContext + "\n for " + array);

                    } else {
                        collection.add(plistArray.getElement(i).getValue());
                    }
                }
            }
            field.set(obj, collection);
        }
        catch (PlistParseException ex2) {
            if (array.required()) {
                throw new PlistParseException("[Array Parse Error] at " + parseContext + " for " + array + " " + ex2.getMessage(), ex2);
            }

            System.out.println("[Array Parse Error]\n at " + parseContext + "\n for " + array + " "+ex2.getMessage());

        } catch (Exception ex3) {
            if (array.required()) {
                throw new PlistParseException("Can't process array: " + array.name() + " ; info: " + ex3.getMessage(), ex3);
            }

            System.out.println("Can't process array\n for " + array.name() + " ; info: " + ex3.getMessage());

        }
    }
    
    /**
     * Reads a dictionary and collects its values in the order of its keySet iterator, discarding
     * the keys. It uses the same presence pre-check as bindArray, so a missing, non-required entry
     * is reported twice.
     */
    public void bindQuasiArray(final Field field, final QuasiArray array, final Object obj, final ParseContext parseContext) throws PlistParseException {
        field.setAccessible(true);
        try {
            this.plistReader.getDictionary(array.name(), ParseContext.forQuasiArray(array, parseContext));
        }
        catch (PlistParseException ex) {
            if (array.required()) {
                throw new PlistParseException("[QuasiArray Missing] " + parseContext + " " + array + " " + ex.getMessage(), ex);
            }

            System.out.println("[QuasiArray Missing] " + parseContext + " " + array + " " + ex.getMessage());
        }
        try {
            final Collection collection = CollectionFactory.create(field);
            final PlistDict dict = this.plistReader.getDictionary(array.name(), ParseContext.forQuasiArray(array, parseContext));
            final Iterator iterator = dict.keySet().iterator();
            while (iterator.hasNext()) {
                final String label = (String) iterator.next();
                final PlistElement element = dict.getElement(label);
                // Each element has its own try. In non-strict mode, a failure in one value,
                // including an exception from a nested binder, is printed and the loop moves on.
                // In strict mode it is rethrown to the outer handlers, which again consult
                // required.
                try {
                    final Class<?> clazz = array.clazz();
                    if (array.dictionary() && clazz != Object.class) {
                        if (element instanceof PlistDict) {
                            collection.add(new PlistFieldBinder((PlistDict) element).createAndBind(clazz, new ParseContext("")));
                        }
                        else {
                            if (array.strict()) {
                                throw new PlistParseException("QuasiArray element '" + label + "' is not a dictionary! at " + parseContext + " for " + array);
                            }

                            System.out.println("[Skipping non-strict QuasiArray Element '" + label+"' (not a dictionary)]\n at " + parseContext + "\n for " + array);
                        }
                        // The scalar path is skipped once the dictionary path has either bound or
                        // skipped the element.
                        continue;
                    }
                    if (clazz != Object.class) {
                        final Object converted = TypeAdapters.convert(element.getValue(), clazz);
                        if (converted != null) {
                            collection.add(converted);
                            continue;
                        }
                        if (array.strict()) {
                            throw new PlistParseException("[QuasiArray Parse Error - can't cast element '" + label + "'] at " + parseContext + " for " + array);
                        }

                        System.out.println("[Skipping non-strict QuasiArray Element '" + label+"' (can't cast)]\n at " + parseContext + "\n for " + array);

                    } else {
                        collection.add(element.getValue());
                    }
                }
                catch (Exception ex2) {
                    if (array.strict()) {
                        throw ex2;
                    }

                    System.out.println("[Skipping non-strict QuasiArray Element]\n at " + parseContext + "\n for " + array + " "+ex2.getMessage());
                }
            }
            // Assigned only after the whole loop, so a strict element failure leaves the field
            // unset.
            field.set(obj, collection);
        }
        catch (PlistParseException ex3) {
            if (array.required()) {
                throw new PlistParseException("[QuasiArray Parse Error] " + parseContext + " " + array + " " + ex3.getMessage(), ex3);
            }

            System.out.println("[QuasiArray Parse Error]\n at " + parseContext + "\n for " + array + " "+ex3.getMessage());
        }
        catch (Exception ex4) {
            if (array.required()) {
                throw new PlistParseException("Can't process QuasiArray: " + array.name() + " ; info: " + ex4.getMessage(), ex4);
            }

            System.out.println("Can't process QuasiArray: " + array.name() + " ; info: " + ex4.getMessage());
        }
    }
    
    /**
     * Works like bindQuasiArray, but each value is stored under its own plist key in the map that
     * MapFactory builds for the field. Because keys come from keySet, each appears once. Skipped
     * elements leave their key out of the map entirely.
     */
    public void bindQuasiMap(final Field field, final QuasiMap quasiMap, final Object obj, final ParseContext parseContext) throws PlistParseException {
        field.setAccessible(true);
        try {
            this.plistReader.getDictionary(quasiMap.name(), ParseContext.forQuasiMap(quasiMap, parseContext));
        }
        catch (PlistParseException ex) {
            if (quasiMap.required()) {
                throw new PlistParseException("[QuasiMap Missing] at " + parseContext + " for " + quasiMap + " " + ex.getMessage(), ex);
            }

            System.out.println("[QuasiMap Missing]\n at " + parseContext + "\n for " + quasiMap + " "+ex.getMessage());

        }
        try {
            final Map values = MapFactory.create(field);
            final PlistDict dict = this.plistReader.getDictionary(quasiMap.name(), ParseContext.forQuasiMap(quasiMap, parseContext));
            final Iterator iterator = dict.keySet().iterator();
            while (iterator.hasNext()) {
                final String key = (String) iterator.next();
                final PlistElement element = dict.getElement(key);
                try {
                    final Class<?> clazz = quasiMap.clazz();
                    if (quasiMap.dictionary() && clazz != Object.class) {
                        if (element instanceof PlistDict) {
                            values.put(key, new PlistFieldBinder((PlistDict) element).createAndBind(clazz, new ParseContext("")));
                        }
                        else {
                            if (quasiMap.strict()) {
                                // Unlike the array variants, this message carries only the key and
                                // not the context.
                                throw new PlistParseException("QuasiMap element '" + key + "' is not a dictionary!");
                            }
                            System.out.println("[Skipping non-strict QuasiMap Element (not a dictionary)]\n at " + parseContext + "\n for " + quasiMap);
                        }
                        continue;
                    }
                    if (clazz != Object.class) {
                        final Object converted = TypeAdapters.convert(element.getValue(), clazz);
                        if (converted != null) {
                            values.put(key, converted);
                            continue;
                        }
                        if (quasiMap.strict()) {
                            throw new PlistParseException("[QuasiMap Parse Error - can't cast value] at " + parseContext + " for " + quasiMap);
                        }

                        System.out.println("[Skipping non-strict QuasiMap Element (can't cast)]\n at " + parseContext + "\n for " + quasiMap);

                    } else {
                        values.put(key, element.getValue());
                    }
                }
                catch (Exception ex2) {
                    if (quasiMap.strict()) {
                        throw ex2;
                    }

                    System.out.println("[Skipping non-strict QuasiMap Element]\n at " + parseContext + "\n for " + quasiMap + " "+ex2.getMessage());
                }
            }
            // The map replaces the field only after every key has been visited; on any escaping
            // failure the old value remains.
            field.set(obj, values);
        }
        catch (PlistParseException ex3) {
            if (quasiMap.required()) {
                throw new PlistParseException("[QuasiMap Parse Error] at " + parseContext + " for " + quasiMap + " " + ex3.getMessage(), ex3);
            }

            System.out.println("[QuasiMap Parse Error]\n at " + parseContext + "\n for " + quasiMap + " "+ex3.getMessage());
        }
        catch (Exception ex4) {
            if (quasiMap.required()) {
                throw new PlistParseException("Can't process QuasiMap for " + quasiMap.name() + " ; info: " + ex4.getMessage(), ex4);
            }

            System.out.println("Can't process QuasiMap for " + quasiMap.name() + " ; info: " + ex4.getMessage());
        }
    }
}
