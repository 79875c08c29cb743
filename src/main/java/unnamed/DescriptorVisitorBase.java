/*
 * Gives a descriptor visitor default routing, so a subclass only has to write a few handlers.
 * Class, package view, package fragment, receiver parameter, type parameter, type alias and module
 * visits go straight to visitDefault, which returns null here. Value parameters go through
 * visitVariableDefault, which by default also ends in visitDefault. Property getters, property
 * setters and constructors are all sent to the abstract l(FunctionDescriptor), so a subclass must
 * implement l and can override either default to widen what it handles. The second argument is
 * passed along unchanged on every path.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;

public abstract class DescriptorVisitorBase implements DeclarationDescriptorVisitor {
    @Override
    public Object a(ClassDescriptor classDescriptor, Object obj) {
        return visitDefault(classDescriptor, obj);
    }

    @Override
    public Object b(PackageViewDescriptor packageViewDescriptor, Object obj) {
        return visitDefault(packageViewDescriptor, obj);
    }

    /**
     * Setters, like getters and constructors, are handled as functions, so their result is
     * whatever l returns.
     */
    @Override
    public Object d(PropertySetterDescriptor propertySetterDescriptor, Object obj) {
        return l(propertySetterDescriptor, obj);
    }

    /**
     * Goes through visitVariableDefault so that a subclass can treat all variables in one place;
     * without an override the result is still null.
     */
    @Override
    public Object e(ValueParameterDescriptor valueParameterDescriptor, Object obj) {
        return visitVariableDefault(valueParameterDescriptor, obj);
    }

    @Override
    public Object f(ConstructorDescriptor constructorDescriptor, Object obj) {
        return l(constructorDescriptor, obj);
    }

    @Override
    public Object g(ReceiverParameterDescriptor receiverParameterDescriptor, Object obj) {
        return visitDefault(receiverParameterDescriptor, obj);
    }

    @Override
    public Object h(TypeParameterDescriptor typeParameterDescriptor, Object obj) {
        return visitDefault(typeParameterDescriptor, obj);
    }

    @Override
    public Object i(TypeAliasDescriptor typeAliasDescriptor, Object obj) {
        return visitDefault(typeAliasDescriptor, obj);
    }

    @Override
    public Object j(PropertyGetterDescriptor propertyGetterDescriptor, Object obj) {
        return l(propertyGetterDescriptor, obj);
    }

    @Override
    public Object k(PackageFragmentDescriptor packageFragmentDescriptor, Object obj) {
        return visitDefault(packageFragmentDescriptor, obj);
    }

    @Override
    public Object m(ModuleDescriptor moduleDescriptor, Object obj) {
        return visitDefault(moduleDescriptor, obj);
    }

    /**
     * Catch-all for every kind that is not sent to l, so such visits yield null unless a subclass
     * overrides this method.
     */
    public Object visitDefault(DeclarationDescriptor declarationDescriptor, Object obj) {
        return null;
    }

    public Object visitVariableDefault(VariableDescriptor variableDescriptor, Object obj) {
        return visitDefault(variableDescriptor, obj);
    }

    /**
     * Redeclared abstract so that every concrete subclass must supply the one handler used for
     * getters, setters and constructors.
     */
    @Override
    public abstract Object l(FunctionDescriptor functionDescriptor, Object obj);
}
