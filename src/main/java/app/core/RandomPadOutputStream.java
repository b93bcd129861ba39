package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * Encrypts writes in CBC blocks. Each block goes out as blockSize encrypted bytes plus one
 * unencrypted count byte, so a partial block can be padded with random bytes and still be trimmed
 * on reading.
 */
public final class RandomPadOutputStream extends FilterOutputStream {
	
	private static final SecureRandom padRandom = new SecureRandom();
	
	private BlockCipher key;
	private BlockCipher keyCopy;
	
	private CbcCipher block;
	
    private   int blockSize;
    private   int bufferCount;
    private   byte[] blockBuffer;
    private     int flushThreshold;
    private   byte[] encryptedBuffer;
    
    public RandomPadOutputStream(final BlockCipher key1, OutputStream osIn) 
    	throws IOException {
        super(osIn);
        this.key = null;
        this.keyCopy = null;
        this.key = key1;
        blockSize = key1.blockSize;
        block = new CbcCipher(key1);
        flushThreshold = blockSize;
        blockBuffer = new byte[blockSize];
        encryptedBuffer = new byte[blockSize];
        bufferCount = 0;
        byte [] iv = block.randomIv();
        // The IV is written first, unencrypted, before any data block, so a reader must take it
        // before the first block.
        osIn.write(iv, 0, blockSize);
        
    }
    
    private boolean enabled = true;
    
    /**
     * A full block is followed by a count of blockSize. With blockSize 8 and 3 bytes buffered, 5
     * random bytes pad the block, then 8 bytes and the value 3 are written.
     */
    private void flushBlock() throws IOException {
    	
        // Fill out the buffer with random garbage
        for (int i = bufferCount; i < flushThreshold; ++i) {
            blockBuffer[i] = (byte)padRandom.nextInt(256);
        }
    
        block.encryptBlock(blockBuffer, 0, encryptedBuffer, 0);
        
        out.write(encryptedBuffer, 0, blockSize);
        // write the block's trailing count of actual data bytes
        out.write((byte)bufferCount);
        
        bufferCount = 0;
    }

    @Override
    public final void write(int ib) throws IOException {
        
    	if (enabled) {
    		if (key==null) { 
    			out.write(keyCopy.encryptByte());
    			return;
    		}
    		
    		blockBuffer[bufferCount++] = (byte)ib;
    		// A block is emitted as soon as it fills, so bufferCount is always below blockSize
    		// between calls.
    		if (bufferCount >= flushThreshold){
    			flushBlock();
    		}
    	} else {
    		out.write(ib);
    	}
        
    }

    @Override
    public final void write(byte b[], final int off, final int len) throws IOException {
    	
    	if (enabled) {
    		if (key==null) {
    			byte [] encrypted = new byte [len];
    			this.keyCopy.encryptRange(b, off, encrypted, 0, len);
    			out.write(encrypted, 0, len);
    			return;
    		}
    		int i;
    		for (i=off;i<off+len;i++) {
	    		blockBuffer[bufferCount++] = b[i];
	    		if (bufferCount >= flushThreshold){
	    			flushBlock();
	    		}
	    	}
    	} else {
    		out.write(b, off, len);
    	}
    	
    }

    @Override
    public final void flush() throws IOException {

    	// Make sure any bytes in our blockBuffer get written
    	if (enabled) {
    		// Flushing pads out a partial block, so each flush mid-stream adds a padded block that
    		// the reader must trim by its count byte.
    		if (key != null && bufferCount != 0) {
	            flushBlock();
	        }
    	}
        out.flush();
    	
    }
    
}
