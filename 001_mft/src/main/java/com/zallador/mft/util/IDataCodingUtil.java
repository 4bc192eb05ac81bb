/*
 * Encodes and decodes IData documents to and from bytes or files, in either the binary or the XML
 * coder format. The wrapped variants put an arbitrary object under the single key "data" in a new
 * IData before encoding and read that key back after decoding, so a value written with
 * wrappedBinEncode is read with wrappedBinDecode, and likewise for XML. A new coder is created on
 * each call, so no coder state is shared between calls.
 */
package com.zallador.mft.util;

import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.ValuesEmulator;
import com.wm.util.coder.IDataBinCoder;
import com.wm.util.coder.IDataXMLCoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * IData encoding and decoding utility functions
 */
public class IDataCodingUtil {
    //-------------------------------------------------------------
    // Implementation
    //-------------------------------------------------------------
    public static IDataBinCoder getBinCoder() {

        return new IDataBinCoder();
    }

    public static IDataXMLCoder getXmlCoder() {

        return new IDataXMLCoder();
    }

    /**
     * Performs a wrapped binary encoding of an arbitrary object.
     */
    public static byte[] wrappedBinEncode(Object input) throws IOException {
        // Example: wrapping a String s builds an IData with one entry, data = s, and encodes that
        // whole document.
        return binEncode(IDataFactory.create(new Object[][]{{"data", input}}));
    }

    /**
     * Performs a binary encoding.
     */
    public static byte[] binEncode(IData input) throws IOException {

        return getBinCoder().encodeToBytes(input);
    }

    /**
     * Performs a wrapped binary decoding.
     */
    public static Object wrappedBinDecode(byte[] input) throws IOException {
        // Returns the value under "data" from the decoded document, the key that wrappedBinEncode
        // writes.
        return ValuesEmulator.get(binDecode(input), "data");
    }

    /**
     * Performs a binary decoding.
     */
    public static IData binDecode(byte[] input) throws IOException {

        return getBinCoder().decodeFromBytes(input);
    }

    public static IData readBinFile(String fileName) throws IOException {

        return getBinCoder().readFromFile(new File(fileName));
    }

    public static void writeBinFile(String fileName, IData value) throws IOException {
        IDataBinCoder binCoder = getBinCoder();
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            // The buffered stream is not closed itself; flush pushes its contents into the file
            // stream before try-with-resources closes that stream.
            BufferedOutputStream bufOut = new BufferedOutputStream(out);
            binCoder.encode(bufOut, value);
            bufOut.flush();
        }
    }

    /**
     * Performs a wrapped XML encoding of an arbitrary object.
     */
    public static byte[] wrappedXmlEncode(Object input) throws IOException {
        return xmlEncode(IDataFactory.create(new Object[][]{{"data", input}}));
    }


    /**
     * Performs an XML encoding.
     */
    public static byte[] xmlEncode(IData input) throws IOException {

        return getXmlCoder().encodeToBytes(input);
    }


    /**
     * Performs a wrapped XML decoding.
     */
    public static Object wrappedXmlDecode(byte[] input) throws IOException {
        // Reads back the value under "data", matching wrappedXmlEncode; bytes from
        // wrappedBinEncode need wrappedBinDecode instead.
        return ValuesEmulator.get(xmlDecode(input), "data");
    }


    /**
     * Performs an XML decoding.
     */
    public static IData xmlDecode(byte[] input) throws IOException {

        return getXmlCoder().decodeFromBytes(input);
    }


    public static IData readXmlFile(String fileName) throws IOException {

        return getXmlCoder().readFromFile(new File(fileName));
    }


    public static void writeXmlFile(String fileName, IData value) throws IOException {
        IDataXMLCoder xmlCoder = getXmlCoder();
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            BufferedOutputStream bufOut = new BufferedOutputStream(out);
            // Same write pattern as writeBinFile: encode into the buffer, flush, then the file
            // stream closes at the end of the try.
            xmlCoder.encode(bufOut, value);
            bufOut.flush();
        }
    }
}
