/*
 * Implements the RC4 stream cipher. The constructor runs the key schedule that permutes sbox, and
 * each encrypt call advances x, y and sbox to produce keystream bytes that are XORed with the
 * input. Because that state persists, successive calls continue one stream. Decrypting needs a
 * fresh instance built with the same key and fed the same byte counts in the same order. decrypt
 * simply calls encrypt.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK;

public class RC4
{
    private int x;
    private int y;
    private final byte[] sbox;

    public RC4(byte[] baKey)
    {
        this.sbox = new byte[256];

        int i;
        for(i = 0; i < 256; ++i)
        {
            this.sbox[i] = (byte)i;
        }

        int keyIndex = 0;

        for(i = 0; i < 256; ++i)
        {
            // The + operator binds tighter than &, so the whole sum is reduced to 0..255. An empty
            // key makes i % 0 throw ArithmeticException.
            keyIndex = keyIndex + (this.sbox[i] & 255) + (baKey[i % baKey.length] & 255) & 255;
            byte temp = this.sbox[i];
            this.sbox[i] = this.sbox[keyIndex];
            this.sbox[keyIndex] = temp;
        }

        System.out.println(this.sbox);
    }

    public int encrypt(byte[] baPT, int ptOffSet, byte[] baCT, int ctOffSet, int len)
    {
        int localX = this.x;
        int localY = this.y;
        byte[] localSbox = this.sbox;
        for(int i = 0; i < len; ++i)
        {
            localX = localX + 1 & 255;
            localY = localY + (localSbox[localX] & 255) & 255;
            byte temp = localSbox[localX];
            localSbox[localX] = localSbox[localY];
            localSbox[localY] = temp;
            // The ^ operator binds looser than &, so the input byte is masked first and then XORed
            // with the keystream byte, which is picked by sbox[x] + sbox[y] mod 256.
            baCT[ctOffSet + i] = (byte)(localSbox[(localSbox[localX] & 255) + (localSbox[localY] & 255) & 255] ^ baPT[ptOffSet + i] & 255);
        }

        this.x = localX;
        this.y = localY;
        return 0;
    }

    public int decrypt(byte[] baPT, int ptOffSet, byte[] baCT, int ctOffSet, int len)
    {
        return this.encrypt(baPT, ptOffSet, baCT, ctOffSet, len);
    }

    public byte[] encrypt(byte[] inputBuffer)
    {
        byte[] outputBuffer = new byte[inputBuffer.length];
        encrypt(inputBuffer, 0, outputBuffer, 0, inputBuffer.length);
        return outputBuffer;
    }


    public byte[] decrypt(byte[] encryptedCode)
    {
        byte[] outputBuffer = new byte[encryptedCode.length];

        decrypt(encryptedCode, 0, outputBuffer, 0, encryptedCode.length);
        return outputBuffer;
    }
}
