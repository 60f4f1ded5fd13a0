package com.sydedex.mapapi.route;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.sydedex.mapapi.core.CommonProtoBuf;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protocol buffer messages for bus line queries.
 */
public final class BusLineProtoBuf {
  public interface BusLineRequestOrBuilder extends MessageOrBuilder {
    String getBatch();

    String getBusName();

    String getCityCode();

    CommonProtoBuf.Common getCommon();

    CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();

    String getIds();

    String getNumber();

    String getResData();

    String getStationName();

    boolean hasBatch();

    boolean hasBusName();

    boolean hasCityCode();

    boolean hasCommon();

    boolean hasIds();

    boolean hasNumber();

    boolean hasResData();

    boolean hasStationName();
  }

  public static final class BusLineRequest extends
      GeneratedMessage implements BusLineRequestOrBuilder {
    private int bitField0_;
    // required .Common common = 1;
    private CommonProtoBuf.Common common_;
    
    // required string cityCode = 2;
    private Object cityCode_;
    /**
     * The field holds either a String or its UTF-8 ByteString. Once encoded, the bytes replace the
     * String, so later size and write calls reuse them instead of encoding again.
     */
    private ByteString getCityCodeBytes() {
      Object ref = cityCode_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        cityCode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string ids = 3;
    private Object ids_;
    /**
     * Presence comes from bitField0_, not from the value. An ids explicitly set to "" still
     * reports true.
     */
    public boolean hasIds() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getIds() {
      Object ref = ids_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only when they are valid UTF-8. Invalid input
        // keeps its original bytes, so re-serializing writes exactly what was read. The price is
        // that each call decodes again, which may substitute replacement characters.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          ids_ = s;
        }
        return s;
      }
    }
    /**
     * Same String-to-ByteString caching as getCityCodeBytes. getIds may later swap the field back
     * to a String.
     */
    private ByteString getIdsBytes() {
      Object ref = ids_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        ids_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string busName = 4;
    private Object busName_;
    public boolean hasBusName() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getBusName() {
      Object ref = busName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          busName_ = s;
        }
        return s;
      }
    }
    private ByteString getBusNameBytes() {
      Object ref = busName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        busName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string stationName = 5;
    private Object stationName_;
    public boolean hasStationName() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getStationName() {
      Object ref = stationName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          stationName_ = s;
        }
        return s;
      }
    }
    private ByteString getStationNameBytes() {
      Object ref = stationName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        stationName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string number = 6;
    private Object number_;
    public boolean hasNumber() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getNumber() {
      Object ref = number_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          number_ = s;
        }
        return s;
      }
    }
    private ByteString getNumberBytes() {
      Object ref = number_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        number_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string batch = 7;
    private Object batch_;
    public boolean hasBatch() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getBatch() {
      Object ref = batch_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          batch_ = s;
        }
        return s;
      }
    }
    private ByteString getBatchBytes() {
      Object ref = batch_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        batch_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional string resData = 8;
    private Object resData_;
    public boolean hasResData() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getResData() {
      Object ref = resData_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          resData_ = s;
        }
        return s;
      }
    }
    private ByteString getResDataBytes() {
      Object ref = resData_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        resData_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    /**
     * Unset strings default to "" and common to Common's default instance, so getters never hand
     * back null for absent fields. The has* methods are what tell absent apart from empty.
     */
    private void initFields() {
      common_ = CommonProtoBuf.Common.getDefaultInstance();
      cityCode_ = "";
      ids_ = "";
      busName_ = "";
      stationName_ = "";
      number_ = "";
      batch_ = "";
      resData_ = "";
    }
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true. Caching
     * the answer assumes the fields do not change once the message is built.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * A message is complete only if the required fields common and cityCode are present and common
     * is itself complete. The optional string fields 3 to 8 never affect the result.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasCommon()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCityCode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Presence alone is not enough, because a nested Common missing its own required fields
      // makes this message incomplete too.
      if (!getCommon().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computing the size first caches it, along with the sizes of nested messages, before any
      // bytes are written. writeMessage for common_ needs that size for its length prefix.
      getSerializedSize();
      // Fields are written in ascending field-number order, and only when their presence bit is
      // set. Bit n-1 marks field n, so 0x01 is common (field 1) and 0x80 is resData (field 8).
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, common_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getCityCodeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getIdsBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getBusNameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getStationNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getNumberBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getBatchBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getResDataBytes());
      }
      // Unknown fields kept from parsing go out last, so a message round-trips even with fields
      // this class does not know.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means the size has not been computed yet. Any other value is returned as is, so it must
     * stay in step with the fields that writeTo emits.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // Each present field adds its tag, length and payload. For example, cityCode "010" on field
      // 2 adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, common_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getCityCodeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getIdsBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getBusNameBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getStationNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getNumberBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getBatchBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, getResDataBytes());
      }
      // This must include the same unknown fields that writeTo appends, or a length prefix written
      // from this size would be wrong.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Java serialization is handed to the superclass's replacement object rather than writing
     * these fields directly.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
                            throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static BusLineRequest parseFrom(ByteString data)
                           throws InvalidProtocolBufferException {
      // All parse variants build a fresh builder, merge the input and finish with buildParsed.
      // Input is never merged into an existing message.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static BusLineRequest parseFrom(ByteString data,
                           ExtensionRegistryLite extensionRegistry)
                           throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static BusLineRequest parseFrom(byte[] data)
                           throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static BusLineRequest parseFrom(byte[] data,
                           ExtensionRegistryLite extensionRegistry)
                           throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static BusLineRequest parseFrom(InputStream input)
                           throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static BusLineRequest parseFrom(InputStream input,
                           ExtensionRegistryLite extensionRegistry)
                           throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message. Returns null instead of throwing when the stream has no
     * further message to merge.
     */
    public static BusLineRequest parseDelimitedFrom(InputStream input)
                           throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static BusLineRequest parseDelimitedFrom(
                           InputStream input,
                           ExtensionRegistryLite extensionRegistry)
                           throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static BusLineRequest parseFrom(CodedInputStream input)
                           throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static BusLineRequest parseFrom(CodedInputStream input,
                           ExtensionRegistryLite extensionRegistry)
                           throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies every set field of the prototype into a new builder. The prototype itself is left
     * unchanged.
     */
    public static Builder newBuilder(BusLineRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      return new Builder(parent);
    }
  }
}
