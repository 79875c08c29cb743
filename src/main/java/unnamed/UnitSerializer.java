/*
 * Serializes the Unit value by delegating to an ObjectSerializer built with the serial name
 * "kotlin.Unit" and Unit2.INSTANCE. The private constructor leaves the static instance field as
 * the only object. deserialize lets the delegate read its input, then returns Unit2.INSTANCE; the
 * descriptor comes from the delegate.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UnitSerializer implements KSerializer {
  public static final UnitSerializer instance = new UnitSerializer();
  private final ObjectSerializer objectSerializer = new ObjectSerializer("kotlin.Unit", Unit2.INSTANCE);

  private UnitSerializer() {
  }

  public void readUnit(Decoder decoder) {
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    this.objectSerializer.deserialize(decoder);
  }

  public void writeUnit(Encoder encoder, Unit2 unit) {
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(unit, "value");
    this.objectSerializer.serialize(encoder, unit);
  }

  @Override
  public Object deserialize(Decoder decoder) {
    this.readUnit(decoder);
    return Unit2.INSTANCE;
  }

  @Override
  public SerialDescriptor getDescriptor() {
    return this.objectSerializer.getDescriptor();
  }

  @Override
  public void serialize(Encoder encoder, Object value) {
    // A value that is not a Unit2 fails this cast with ClassCastException; null passes the cast
    // but is rejected by the parameter check in writeUnit.
    this.writeUnit(encoder, (Unit2) value);
  }
}
