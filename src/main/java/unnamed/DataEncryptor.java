/*
 * Supplies keys for data encryption in two ways. getDataEncryptionKey returns a random
 * 32-character string kept in the instance's shared preferences, generating and storing it only
 * when none is usable. getSecretKey looks up an AES key by alias in the Android keystore and
 * builds one from a keystore key spec under that alias when none is found. Any failure on the
 * keystore path is rethrown unchecked.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.moengage.core.internal.storage.preference.MoESharedPreference;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kotlin.text.l;

public final class DataEncryptor {
  private SecretKey createSecretKey(String keyString) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
    KeyGenerator keyGenerator;
    keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
    // The spec ties the key to the alias and allows encryption and decryption in GCM mode with no
    // padding, without requiring user authentication.
    keyGenerator.init(
        new KeyGenParameterSpec.Builder(
            keyString,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(false)
            .build()
    );
    SecretKey secretKey = keyGenerator.generateKey();
    Checks.checkNotNullExpressionValue(secretKey, "generateKey(...)");
    return secretKey;
  }

  // 32 random code points in the range '0'..'z'.
  private String generateRandomString() {
    String randomString;
    int length = 32;
    ArrayList arrayList = new ArrayList(length);
    SecureRandom random = new SecureRandom();

    for (int index = 0; index < length; ++index) {
      // nextInt(75) yields 0..74, so each value is 48..122. That range also takes in punctuation
      // such as ':' and '_' that lies between the digits and letters.
      arrayList.add(48 + random.nextInt(123 - 48));
    }
    StringBuffer stringBuffer = new StringBuffer(length);

    for (Object element : arrayList) {
      stringBuffer.appendCodePoint((Integer) element);
    }
    randomString = stringBuffer.toString();
    Checks.checkNotNullExpressionValue(randomString, "toString(...)");
    return randomString;
  }

  public final String getDataEncryptionKey(Context context, SdkInstanceModel sdkInstance) {
    Checks.checkNotNullParameter(context, "context");
    Checks.checkNotNullParameter(sdkInstance, "sdkInstance");

    MoESharedPreference moESharedPreference = StorageProvider.INSTANCE.getSharedPreference(context, sdkInstance);
    String prefKey = "data_encryption";

    String string = moESharedPreference.getString(prefKey, null);
    // A missing stored value, or one caught by l.v0, is replaced by a fresh string that is written
    // back, so later calls return the stored one.
    if (string == null || l.v0(string)) {
      string = generateRandomString();
      moESharedPreference.putString(prefKey, string);
    }
    return string;
  }

  public final SecretKey getSecretKey(String s) {
    try {
      Checks.checkNotNullParameter(s, "alias");

      KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);

      KeyStore.Entry entry = keyStore.getEntry(s, null);
      // An entry under the alias that is not a secret-key entry is treated like no entry, which
      // leads to a new key being created.
      if (!(entry instanceof KeyStore.SecretKeyEntry)) {
        entry = null;
      }
      KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) entry;

      SecretKey secretKey;

      SecretKey rvalue;
      if (secretKeyEntry != null) {
        secretKey = secretKeyEntry.getSecretKey();
      } else {
        secretKey = null;
      }
      if (secretKey != null) {
        rvalue = secretKey;
      } else {
        secretKey = createSecretKey(s);
        rvalue = secretKey;
      }
      return rvalue;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
