/*
 * Supplies a 64-byte random key that is kept in preferences, encrypted with an AES key held in the
 * Android keystore. getOrCreateRealmKey decrypts the stored value when both the keystore alias and
 * the preference entry exist. Otherwise generateEncryptedKey makes a new keystore key and a new
 * random key, stores the encrypted form and returns the plain bytes. The stored value is Base64 of
 * a 4-byte big-endian IV length, then the IV, then the ciphertext, and both methods rely on that
 * layout.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public final class KeyStoreManager {

    private static final String KEYSTORE_ALIAS = "com.cnrs.apps.psep";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * Encryption and decryption both use this transformation, which matches the block mode and
     * padding set in the key's spec.
     */
    private static final String CIPHER_TRANSFORMATION =
            KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    public static final KeyStoreManager INSTANCE = new KeyStoreManager();

    public byte[] getOrCreateRealmKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            // The Android keystore is opened by loading it with null parameters, because it uses
            // no file or password.
            keyStore.load(null);

            // The key can be recovered only if the keystore key and a non-empty stored value both
            // exist. If either is missing, a new key is made and the stored value is overwritten.
            if (keyStore.containsAlias(KEYSTORE_ALIAS)) {
                final String storedKey = PrefHelper.prefs.get("enc_db_key");
                if (storedKey != null && !storedKey.isEmpty()) {
                    return decryptStoredKey(keyStore);
                }
            }
            return generateEncryptedKey(keyStore);
        } catch (Throwable throwable) {
            // Checked keystore and cipher exceptions are rethrown unchanged, so callers see the
            // original type even though this method does not declare it.
            throw sneakyThrow(throwable);
        }
    }

    public byte[] generateEncryptedKey(KeyStore keyStore) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // This plain key goes back to the caller, and only its encrypted form is saved.
        final byte[] realmKey = new byte[64];
        new SecureRandom().nextBytes(realmKey);

        final KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);

        // The key is generated under the same alias that cipher.init reads from the keystore
        // below. It needs no user authentication before use.
        final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(false)
                .build();

        keyGenerator.init(spec);
        keyGenerator.generateKey();

        final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // No IV is given here, so the cipher makes a random one, which is read back below for
        // storage.
        cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(KEYSTORE_ALIAS, null));

        final byte[] encryptedKey = cipher.doFinal(realmKey);

        final byte[] initializationVector = cipher.getIV();
        final int numberOfBytes = initializationVector.length;
        // With the 16-byte CBC IV and 64 plaintext bytes, PKCS7 adds one full 16-byte block,
        // giving 80 ciphertext bytes and a 4 + 16 + 80 = 100 byte buffer.
        final byte[] buffer = new byte[4 + numberOfBytes + encryptedKey.length];
        final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.putInt(numberOfBytes);
        byteBuffer.put(initializationVector);
        byteBuffer.put(encryptedKey);

        // NO_WRAP keeps the stored string on one line, and the Base64.DEFAULT decode below reads
        // it back.
        PrefHelper.prefs.put("enc_db_key", Base64.encodeToString(buffer, Base64.NO_WRAP));

        return realmKey;
    }

    public byte[] decryptStoredKey(KeyStore keyStore) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] decoded = Base64.decode(PrefHelper.prefs.get("enc_db_key"), Base64.DEFAULT);

        final ByteBuffer byteBuffer = ByteBuffer.wrap(decoded);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        // The leading int is the IV length. In the 100-byte example it is 16, which leaves 100 - 4
        // - 16 = 80 ciphertext bytes.
        final int numberOfBytes = byteBuffer.getInt();
        final byte[] initializationVector = new byte[numberOfBytes];
        byteBuffer.get(initializationVector);

        final byte[] encryptedKey = new byte[decoded.length - 4 - numberOfBytes];
        byteBuffer.get(encryptedKey);

        final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // CBC decryption needs the IV used at encryption, so it is passed explicitly.
        cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(KEYSTORE_ALIAS, null),
                new IvParameterSpec(initializationVector));

        return cipher.doFinal(encryptedKey);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
