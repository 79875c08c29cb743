/*
 * Evaluates one boolean test on a KotlinType, combining three helper predicates with
 * TypeChecks.isSpecialType.
 */
package unnamed;

public abstract class TypeCheckKt {

   public static final boolean isNonNullPrimitive(KotlinType $this$isNonNullPrimitive) {
      Intrinsics.checkNotNullParameter($this$isNonNullPrimitive, "<this>");
      // && binds tighter than ||, so a true d.v0 result alone returns true, even when u.l also
      // holds.
      return (kotlin.reflect.jvm.internal.impl.builtins.d.s0($this$isNonNullPrimitive) || TypeChecks.isSpecialType($this$isNonNullPrimitive)) && !kotlin.reflect.jvm.internal.impl.types.u.l($this$isNonNullPrimitive) || kotlin.reflect.jvm.internal.impl.builtins.d.v0($this$isNonNullPrimitive);
   }
}
