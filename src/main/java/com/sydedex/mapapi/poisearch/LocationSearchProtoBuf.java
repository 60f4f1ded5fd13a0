/*
 * Defines three protocol-buffer message types for a location search exchange: a request, a
 * response, and a result list of POI entries. Each type has a built message class, a mutable
 * Builder and a read-only OrBuilder interface. Data enters either through Builder setters or
 * through parseFrom/parseDelimitedFrom. Those feed the bytes into the Builder's tag-dispatch loop
 * and finish with buildParsed, which checks required fields. Data leaves through writeTo, which
 * emits present fields in field-number order after getSerializedSize has cached the byte count.
 * Presence of each field is tracked as one bit in a bitField0_ int, and the outer static block
 * must build the descriptors before any descriptor or reflective accessor is used.
 */
package com.sydedex.mapapi.poisearch;

/**
 * Holder with no instances. It groups the three message classes, their OrBuilder interfaces and
 * the static descriptor fields that the static block at the end of the class fills in.
 */
public final class LocationSearchProtoBuf {
  /**
   * Private so the holder can never be instantiated; every member is static or a nested type.
   */
  private LocationSearchProtoBuf() {}
  /**
   * The body is empty, so calling it leaves the registry unchanged; callers can still invoke it
   * the same way they would for any other message holder.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Request message with two required fields (common and searchName) and eleven optional strings.
   * Instances come from its Builder or from the parseFrom family. After building, the only changes
   * to its fields are the getters' internal switches between the String and ByteString forms of a
   * value.
   */
  public static final class LocationSearchRequest extends
      com.google.protobuf.GeneratedMessage implements LocationSearchRequestOrBuilder {
    // Use LocationSearchRequest.newBuilder() to construct.
    private LocationSearchRequest(Builder builder) {
      // Used by Builder.buildPartial. It hands the builder to the superclass, and buildPartial
      // then assigns every field and the presence bits directly on the new instance.
      super(builder);
    }
    /**
     * Called only from the static block below to make the shared default instance. The flag
     * argument is ignored, and fields stay null until initFields runs right after.
     */
    private LocationSearchRequest(boolean noInit) {}
    
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty request, assigned once in this class's static block. Builder.mergeFrom compares
     * against it by identity so that merging it is a no-op.
     */
    private static final LocationSearchRequest defaultInstance;
    public static LocationSearchRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public LocationSearchRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads a static field of the outer class. Touching that field triggers the outer class's
     * initialization, whose static block assigns the descriptor through the assigner.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return LocationSearchProtoBuf.internal_static_LocationSearchRequest_descriptor;
    }
    
    /**
     * Table the protobuf runtime uses for reflective get/set/has by field; its entries follow the
     * names array passed in the outer static block.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LocationSearchProtoBuf.internal_static_LocationSearchRequest_fieldAccessorTable;
    }
    
    /**
     * Presence bits for this message, one per field number n at 1 << (n-1): 0x1 is common, 0x2
     * searchName, up to 0x1000 for batch (field 13). A field's slot can hold a default value while
     * its bit is clear, so has-methods decide what writeTo emits, not the values.
     */
    private int bitField0_;
    // required .Common common = 1;
    public static final int COMMON_FIELD_NUMBER = 1;
    /**
     * Defaults to the Common default instance rather than null, so a request built without common
     * still answers getCommon with an empty message.
     */
    private com.sydedex.mapapi.core.CommonProtoBuf.Common common_;
    /**
     * Tests bit 0x1. For example, bitField0_ = 0x3 means common and searchName were both set and
     * nothing else.
     */
    public boolean hasCommon() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns the stored Common even when hasCommon is false; in that case it is whatever default
     * the builder carried, so callers must check hasCommon to tell unset from empty.
     */
    public com.sydedex.mapapi.core.CommonProtoBuf.Common getCommon() {
      return common_;
    }
    /**
     * The stored message is its own read-only view, so this returns the same object as getCommon.
     */
    public com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
      return common_;
    }
    
    // required string searchName = 2;
    public static final int SEARCHNAME_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString. Parsing stores raw bytes, and the two accessors below
     * convert on demand and write the converted form back into this slot.
     */
    private java.lang.Object searchName_;
    public boolean hasSearchName() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes stored bytes as UTF-8 on first call. The String is cached only when the bytes are
     * valid UTF-8; otherwise each call decodes again and the original bytes stay in place, so
     * re-serialization writes exactly what was parsed.
     */
    public String getSearchName() {
      java.lang.Object ref = searchName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          searchName_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a stored String to UTF-8 once and caches the ByteString. writeTo and
     * getSerializedSize both call this, so they share one encoding instead of encoding twice.
     */
    private com.google.protobuf.ByteString getSearchNameBytes() {
      java.lang.Object ref = searchName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        searchName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string srcType = 3;
    public static final int SRCTYPE_FIELD_NUMBER = 3;
    private java.lang.Object srcType_;
    /**
     * Bit 0x4 marks srcType (field 3). The accessors below use the same String/ByteString caching
     * as searchName.
     */
    public boolean hasSrcType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Returns the default when srcType was never set, so hasSrcType is the only way to tell unset
     * from set-to-default.
     */
    public String getSrcType() {
      java.lang.Object ref = srcType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          srcType_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSrcTypeBytes() {
      java.lang.Object ref = srcType_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        srcType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string cityCode = 4;
    public static final int CITYCODE_FIELD_NUMBER = 4;
    private java.lang.Object cityCode_;
    /**
     * Bit 0x8 marks cityCode (field 4); the getter caches the decoded String only for valid UTF-8,
     * as for searchName.
     */
    public boolean hasCityCode() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getCityCode() {
      java.lang.Object ref = cityCode_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cityCode_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCityCodeBytes() {
      java.lang.Object ref = cityCode_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cityCode_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string searchType = 5;
    public static final int SEARCHTYPE_FIELD_NUMBER = 5;
    private java.lang.Object searchType_;
    /**
     * Bit 0x10 marks searchType (field 5). Worked: 1 << (5-1) = 16 = 0x10.
     */
    public boolean hasSearchType() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getSearchType() {
      java.lang.Object ref = searchType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          searchType_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSearchTypeBytes() {
      java.lang.Object ref = searchType_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        searchType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string cenName = 6;
    public static final int CENNAME_FIELD_NUMBER = 6;
    private java.lang.Object cenName_;
    /**
     * Bit 0x20 marks cenName (field 6); caching follows the searchName pattern.
     */
    public boolean hasCenName() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public String getCenName() {
      java.lang.Object ref = cenName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cenName_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCenNameBytes() {
      java.lang.Object ref = cenName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cenName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string cenX = 7;
    public static final int CENX_FIELD_NUMBER = 7;
    private java.lang.Object cenX_;
    /**
     * Bit 0x40 marks cenX (field 7). The value is kept as text; nothing here parses it as a
     * number.
     */
    public boolean hasCenX() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getCenX() {
      java.lang.Object ref = cenX_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cenX_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCenXBytes() {
      java.lang.Object ref = cenX_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cenX_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string cenY = 8;
    public static final int CENY_FIELD_NUMBER = 8;
    private java.lang.Object cenY_;
    /**
     * Bit 0x80 marks cenY (field 8). Like cenX, it is stored and sent only as a string.
     */
    public boolean hasCenY() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public String getCenY() {
      java.lang.Object ref = cenY_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cenY_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCenYBytes() {
      java.lang.Object ref = cenY_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cenY_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string range = 9;
    public static final int RANGE_FIELD_NUMBER = 9;
    private java.lang.Object range_;
    /**
     * Bit 0x100 marks range (field 9). Worked: 1 << 8 = 256 = 0x100.
     */
    public boolean hasRange() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public String getRange() {
      java.lang.Object ref = range_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          range_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getRangeBytes() {
      java.lang.Object ref = range_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        range_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string naviflag = 10;
    public static final int NAVIFLAG_FIELD_NUMBER = 10;
    private java.lang.Object naviflag_;
    /**
     * Bit 0x200 marks naviflag (field 10). It is a string field, so any text is accepted and no
     * flag parsing happens here.
     */
    public boolean hasNaviflag() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public String getNaviflag() {
      java.lang.Object ref = naviflag_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          naviflag_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getNaviflagBytes() {
      java.lang.Object ref = naviflag_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        naviflag_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string sr = 11;
    public static final int SR_FIELD_NUMBER = 11;
    private java.lang.Object sr_;
    /**
     * Bit 0x400 marks sr (field 11); same caching rules as the other strings.
     */
    public boolean hasSr() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public String getSr() {
      java.lang.Object ref = sr_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          sr_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSrBytes() {
      java.lang.Object ref = sr_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        sr_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string number = 12;
    public static final int NUMBER_FIELD_NUMBER = 12;
    private java.lang.Object number_;
    /**
     * Bit 0x800 marks number (field 12). Despite the name it is a string on the wire and in Java.
     */
    public boolean hasNumber() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getNumber() {
      java.lang.Object ref = number_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          number_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getNumberBytes() {
      java.lang.Object ref = number_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        number_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string batch = 13;
    public static final int BATCH_FIELD_NUMBER = 13;
    private java.lang.Object batch_;
    /**
     * Bit 0x1000 marks batch (field 13), the highest bit this message uses. Bits above it stay
     * zero.
     */
    public boolean hasBatch() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getBatch() {
      java.lang.Object ref = batch_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          batch_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getBatchBytes() {
      java.lang.Object ref = batch_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        batch_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Called only from the static block, on the default instance. It puts a non-null default in
     * every slot so the default instance can answer every getter.
     */
    private void initFields() {
      common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
      searchName_ = "";
      srcType_ = "";
      cityCode_ = "";
      searchType_ = "";
      cenName_ = "";
      cenX_ = "";
      cenY_ = "";
      range_ = "";
      naviflag_ = "";
      sr_ = "";
      number_ = "";
      batch_ = "";
    }
    /**
     * Tri-state cache: -1 not yet computed, 0 false, 1 true. Caching relies on the presence bits
     * not changing after buildPartial.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Requires common and searchName to be present and common itself to be initialized; the first
     * failure stores 0. For example, a request with only searchName set fails the first check and
     * later calls return false from the cache.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasCommon()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSearchName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!getCommon().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Calls getSerializedSize first so this message's size cache, and through computeMessageSize
     * the nested common's, are filled before writing. It then emits each present field in
     * ascending field-number order, followed by unknown fields kept from parsing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A length-delimited nested message: the tag, then common's size as a varint, then its
        // bytes.
        output.writeMessage(1, common_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSearchNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getSrcTypeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getCityCodeBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getSearchTypeBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getCenNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getCenXBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeBytes(8, getCenYBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(9, getRangeBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(10, getNaviflagBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(11, getSrBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(12, getNumberBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(13, getBatchBytes());
      }
      // Unknown fields are written last, so tags this class does not know survive a parse/write
      // round trip.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed. Once set, the size is reused by every later writeTo and size
     * query on this message.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums tag, length and payload bytes for each present field, plus unknown fields. For example,
     * with only searchName = "ab" set: 1 tag byte + 1 length byte + 2 data bytes = 4.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, common_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getSearchNameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getSrcTypeBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getCityCodeBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getSearchTypeBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getCenNameBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getCenXBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(8, getCenYBytes());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(9, getRangeBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(10, getNaviflagBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getSrBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(12, getNumberBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(13, getBatchBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Java serialization of a request goes through the superclass's replacement object; the fields
     * here are not serialized directly.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Each parseFrom overload merges the input into a fresh Builder and finishes with buildParsed.
     * Missing required fields therefore surface as the checked InvalidProtocolBufferException.
     */
    public static LocationSearchRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    /**
     * The registry is passed through to the Builder's merge so extension lookups during parsing
     * can use it.
     */
    public static LocationSearchRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static LocationSearchRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static LocationSearchRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * Consumes the stream to its end as one message; to read several messages from one stream, use
     * parseDelimitedFrom.
     */
    public static LocationSearchRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static LocationSearchRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads one length-prefixed message. Returns null when mergeDelimitedFrom reports nothing was
     * read, as at end of stream; otherwise it validates like parseFrom.
     */
    public static LocationSearchRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static LocationSearchRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    /**
     * Reads until tag 0 or the end of input, which the Builder's loop treats as the end of this
     * message.
     */
    public static LocationSearchRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static LocationSearchRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Returns an empty Builder; the prototype overload below copies a message's present fields
     * into it.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(LocationSearchRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Starts a new Builder from this message's present fields, so edits go to the Builder and not
     * to this instance.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used by the runtime when this message is a field inside another builder; the parent is
     * notified of edits through onChanged.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the request. Setters store the value, set the presence bit and call
     * onChanged to notify any parent builder, and build or buildPartial snapshot the state into a
     * new message. The nested common lives in common_ until getCommonFieldBuilder runs; after that
     * it lives in commonBuilder_ and common_ is null.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements LocationSearchProtoBuf.LocationSearchRequestOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return LocationSearchProtoBuf.internal_static_LocationSearchRequest_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return LocationSearchProtoBuf.internal_static_LocationSearchRequest_fieldAccessorTable;
      }
      
      // Construct using com.sydedex.mapapi.poisearch.LocationSearchProtoBuf.LocationSearchRequest.newBuilder()
      private Builder() {
        // Runs in both constructors. When the runtime-wide alwaysUseFieldBuilders flag is on, the
        // nested field builder is created up front instead of lazily.
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        // The parent passed here receives change notifications when this builder is nested in
        // another builder.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getCommonFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears all 13 presence bits. If a field builder
       * exists for common, it is cleared rather than dropped, so a nested builder handed out
       * earlier stays attached.
       */
      public Builder clear() {
        super.clear();
        if (commonBuilder_ == null) {
          common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
        } else {
          commonBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        searchName_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        srcType_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        cityCode_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        searchType_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        cenName_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        cenX_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        cenY_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        range_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        naviflag_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        sr_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        number_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        batch_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        return this;
      }
      
      /**
       * Copies through buildPartial, so cloning an incomplete builder works and leaves missing
       * required fields still missing in the copy.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return LocationSearchRequest.getDescriptor();
      }
      
      public LocationSearchRequest getDefaultInstanceForType() {
        return LocationSearchRequest.getDefaultInstance();
      }
      
      /**
       * Throws the unchecked UninitializedMessageException when common or searchName is absent, or
       * when common is incomplete. Use buildPartial to skip the check.
       */
      public LocationSearchRequest build() {
        LocationSearchRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Same check as build, but it converts a failure into the checked
       * InvalidProtocolBufferException that the parse methods declare.
       */
      private LocationSearchRequest buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        LocationSearchRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies each field by reference into a new message and rebuilds the presence bits from the
       * builder's bits. Values are copied even when their bit is clear; for example, a cleared
       * searchName carries its default with bit 0x2 off. Required fields are not checked here.
       */
      public LocationSearchRequest buildPartial() {
        LocationSearchRequest result = new LocationSearchRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // Once a field builder exists, common_ is null, so the value must come from building that
        // field builder instead.
        if (commonBuilder_ == null) {
          result.common_ = common_;
        } else {
          result.common_ = commonBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.searchName_ = searchName_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.srcType_ = srcType_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.cityCode_ = cityCode_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.searchType_ = searchType_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.cenName_ = cenName_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.cenX_ = cenX_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.cenY_ = cenY_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.range_ = range_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.naviflag_ = naviflag_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.sr_ = sr_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.number_ = number_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.batch_ = batch_;
        // The presence bits are assigned after every value is in place on the result.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Takes the typed path for a LocationSearchRequest; any other message falls back to the
       * superclass's reflective merge by descriptor.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof LocationSearchRequest) {
          return mergeFrom((LocationSearchRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Merges only the fields present in other. Strings overwrite, common merges field by field
       * through mergeCommon, and unknown fields are combined. Merging the default instance returns
       * at once because it has no bits set.
       */
      public Builder mergeFrom(LocationSearchRequest other) {
        if (other == LocationSearchRequest.getDefaultInstance()) return this;
        if (other.hasCommon()) {
          mergeCommon(other.getCommon());
        }
        if (other.hasSearchName()) {
          setSearchName(other.getSearchName());
        }
        if (other.hasSrcType()) {
          setSrcType(other.getSrcType());
        }
        if (other.hasCityCode()) {
          setCityCode(other.getCityCode());
        }
        if (other.hasSearchType()) {
          setSearchType(other.getSearchType());
        }
        if (other.hasCenName()) {
          setCenName(other.getCenName());
        }
        if (other.hasCenX()) {
          setCenX(other.getCenX());
        }
        if (other.hasCenY()) {
          setCenY(other.getCenY());
        }
        if (other.hasRange()) {
          setRange(other.getRange());
        }
        if (other.hasNaviflag()) {
          setNaviflag(other.getNaviflag());
        }
        if (other.hasSr()) {
          setSr(other.getSr());
        }
        if (other.hasNumber()) {
          setNumber(other.getNumber());
        }
        if (other.hasBatch()) {
          setBatch(other.getBatch());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same checks as the message's isInitialized but not memoized, because a builder's fields
       * can still change between calls.
       */
      public final boolean isInitialized() {
        if (!hasCommon()) {
          
          return false;
        }
        if (!hasSearchName()) {
          
          return false;
        }
        if (!getCommon().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Reads tags until tag 0 (end of input) or until parseUnknownField returns false, as it does
       * for an end-group tag. Each tag is (field number << 3) | wire type, so case 18 is field 2
       * with wire type 2, length-delimited. Unrecognized tags go into unknownFields, which is
       * stored back on every exit path.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the builder's existing unknown fields so that repeated merges accumulate
        // them rather than replace them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Field 1: 1 << 3 | 2 = 10. A common already present is merged with the incoming bytes
            // rather than replaced, so several occurrences combine; setCommon then sets bit 0x1.
            case 10: {
              com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.Common.newBuilder();
              if (hasCommon()) {
                subBuilder.mergeFrom(getCommon());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCommon(subBuilder.buildPartial());
              break;
            }
            // String fields keep the raw ByteString. Decoding waits until a getter asks, so
            // invalid UTF-8 does not fail the parse.
            case 18: {
              bitField0_ |= 0x00000002;
              searchName_ = input.readBytes();
              break;
            }
            // Field 3: 3 << 3 | 2 = 26. The same read-bytes pattern repeats for fields 4 to 13.
            case 26: {
              bitField0_ |= 0x00000004;
              srcType_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              cityCode_ = input.readBytes();
              break;
            }
            // Field 5: 5 << 3 | 2 = 42. As with every string case, a later occurrence of the same
            // tag overwrites an earlier one.
            case 42: {
              bitField0_ |= 0x00000010;
              searchType_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              cenName_ = input.readBytes();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              cenX_ = input.readBytes();
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              cenY_ = input.readBytes();
              break;
            }
            case 74: {
              bitField0_ |= 0x00000100;
              range_ = input.readBytes();
              break;
            }
            case 82: {
              bitField0_ |= 0x00000200;
              naviflag_ = input.readBytes();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000400;
              sr_ = input.readBytes();
              break;
            }
            case 98: {
              bitField0_ |= 0x00000800;
              number_ = input.readBytes();
              break;
            }
            // Field 13: 13 << 3 | 2 = 106, the last known tag. Any higher field number falls to
            // the default branch and is kept as an unknown field.
            case 106: {
              bitField0_ |= 0x00001000;
              batch_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      /**
       * The builder's own presence bits, with the same layout as the message's; buildPartial
       * copies them into the result.
       */
      private int bitField0_;
      
      // required .Common common = 1;
      private com.sydedex.mapapi.core.CommonProtoBuf.Common common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
      /**
       * Created lazily by getCommonFieldBuilder. While it exists, it owns the common value and
       * common_ is null.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Common, com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder, com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder> commonBuilder_;
      public boolean hasCommon() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Reads from whichever holder is active, the plain slot or the field builder.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.Common getCommon() {
        if (commonBuilder_ == null) {
          return common_;
        } else {
          return commonBuilder_.getMessage();
        }
      }
      /**
       * Null is rejected up front only on the plain path; with a field builder, setMessage
       * receives the value. Either way bit 0x1 is set afterwards.
       */
      public Builder setCommon(com.sydedex.mapapi.core.CommonProtoBuf.Common value) {
        if (commonBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          common_ = value;
          onChanged();
        } else {
          commonBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Calls build on the given builder now, which may throw if it is incomplete. Later edits to
       * builderForValue do not reach this field.
       */
      public Builder setCommon(
          com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder builderForValue) {
        if (commonBuilder_ == null) {
          common_ = builderForValue.build();
          onChanged();
        } else {
          commonBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges field by field only when a non-default common is already present; otherwise the
       * value is stored as is. For example, with bit 0x1 clear, mergeCommon(x) simply stores x.
       */
      public Builder mergeCommon(com.sydedex.mapapi.core.CommonProtoBuf.Common value) {
        if (commonBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              common_ != com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance()) {
            common_ =
              com.sydedex.mapapi.core.CommonProtoBuf.Common.newBuilder(common_).mergeFrom(value).buildPartial();
          } else {
            common_ = value;
          }
          onChanged();
        } else {
          commonBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Restores the default Common and clears bit 0x1. With a field builder, that builder is
       * emptied rather than replaced.
       */
      public Builder clearCommon() {
        if (commonBuilder_ == null) {
          common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
          onChanged();
        } else {
          commonBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * Sets bit 0x1 before returning, so merely asking for the nested builder makes hasCommon
       * true and common gets written. From here on, storage for common stays in the field builder
       * for this Builder.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder getCommonBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getCommonFieldBuilder().getBuilder();
      }
      /**
       * With a field builder, returns its live view, so later edits through getCommonBuilder show
       * up in it.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
        if (commonBuilder_ != null) {
          return commonBuilder_.getMessageOrBuilder();
        } else {
          return common_;
        }
      }
      /**
       * Moves the current value into a new SingleFieldBuilder, passing this builder as parent and
       * isClean so it can decide when to notify. It then nulls common_ so the field builder is the
       * only holder.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Common, com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder, com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder>
          getCommonFieldBuilder() {
        if (commonBuilder_ == null) {
          commonBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.Common, com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder, com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder>(
                  common_,
                  getParentForChildren(),
                  isClean());
          common_ = null;
        }
        return commonBuilder_;
      }
      
      // required string searchName = 2;
      private java.lang.Object searchName_ = "";
      /**
       * Bit 0x2, same layout as in the message.
       */
      public boolean hasSearchName() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Unlike the message getter, this caches the decoded String unconditionally. After a call,
       * buildPartial copies that String rather than the originally parsed bytes.
       */
      public String getSearchName() {
        java.lang.Object ref = searchName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          searchName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null before touching state, so a failed call leaves both bit 0x2 and the value
       * unchanged.
       */
      public Builder setSearchName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        searchName_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x2 and restores the default instance's value, so getSearchName afterwards
       * equals the default.
       */
      public Builder clearSearchName() {
        bitField0_ = (bitField0_ & ~0x00000002);
        searchName_ = getDefaultInstance().getSearchName();
        onChanged();
        return this;
      }
      /**
       * Package-level raw-bytes setter that takes the bytes as given, with neither a null check
       * nor UTF-8 validation.
       */
      void setSearchName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        searchName_ = value;
        onChanged();
      }
      
      // optional string srcType = 3;
      private java.lang.Object srcType_ = "";
      public boolean hasSrcType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getSrcType() {
        java.lang.Object ref = srcType_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          srcType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x4 after the null check; the value stays a String until the message's bytes
       * accessor encodes it.
       */
      public Builder setSrcType(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        srcType_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x4 and puts back the default instance's srcType.
       */
      public Builder clearSrcType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        srcType_ = getDefaultInstance().getSrcType();
        onChanged();
        return this;
      }
      void setSrcType(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000004;
        srcType_ = value;
        onChanged();
      }
      
      // optional string cityCode = 4;
      private java.lang.Object cityCode_ = "";
      public boolean hasCityCode() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getCityCode() {
        java.lang.Object ref = cityCode_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          cityCode_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x8; a null value throws before any state changes.
       */
      public Builder setCityCode(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        cityCode_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x8 and restores the default cityCode.
       */
      public Builder clearCityCode() {
        bitField0_ = (bitField0_ & ~0x00000008);
        cityCode_ = getDefaultInstance().getCityCode();
        onChanged();
        return this;
      }
      void setCityCode(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000008;
        cityCode_ = value;
        onChanged();
      }
      
      // optional string searchType = 5;
      private java.lang.Object searchType_ = "";
      public boolean hasSearchType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getSearchType() {
        java.lang.Object ref = searchType_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          searchType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x10 for searchType after the null check.
       */
      public Builder setSearchType(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        searchType_ = value;
        onChanged();
        return this;
      }
      public Builder clearSearchType() {
        bitField0_ = (bitField0_ & ~0x00000010);
        searchType_ = getDefaultInstance().getSearchType();
        onChanged();
        return this;
      }
      void setSearchType(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        searchType_ = value;
        onChanged();
      }
      
      // optional string cenName = 6;
      private java.lang.Object cenName_ = "";
      public boolean hasCenName() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getCenName() {
        java.lang.Object ref = cenName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          cenName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x20 for cenName; the string content is not checked.
       */
      public Builder setCenName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        cenName_ = value;
        onChanged();
        return this;
      }
      public Builder clearCenName() {
        bitField0_ = (bitField0_ & ~0x00000020);
        cenName_ = getDefaultInstance().getCenName();
        onChanged();
        return this;
      }
      void setCenName(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000020;
        cenName_ = value;
        onChanged();
      }
      
      // optional string cenX = 7;
      private java.lang.Object cenX_ = "";
      public boolean hasCenX() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getCenX() {
        java.lang.Object ref = cenX_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          cenX_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x40 for cenX; any string is accepted, numeric or not.
       */
      public Builder setCenX(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        cenX_ = value;
        onChanged();
        return this;
      }
      public Builder clearCenX() {
        bitField0_ = (bitField0_ & ~0x00000040);
        cenX_ = getDefaultInstance().getCenX();
        onChanged();
        return this;
      }
      void setCenX(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000040;
        cenX_ = value;
        onChanged();
      }
      
      // optional string cenY = 8;
      private java.lang.Object cenY_ = "";
      public boolean hasCenY() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getCenY() {
        java.lang.Object ref = cenY_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          cenY_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x80 for cenY; like cenX, it is not parsed.
       */
      public Builder setCenY(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        cenY_ = value;
        onChanged();
        return this;
      }
      public Builder clearCenY() {
        bitField0_ = (bitField0_ & ~0x00000080);
        cenY_ = getDefaultInstance().getCenY();
        onChanged();
        return this;
      }
      void setCenY(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000080;
        cenY_ = value;
        onChanged();
      }
      
      // optional string range = 9;
      private java.lang.Object range_ = "";
      public boolean hasRange() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getRange() {
        java.lang.Object ref = range_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          range_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x100 for range; the text is stored as given.
       */
      public Builder setRange(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000100;
        range_ = value;
        onChanged();
        return this;
      }
      public Builder clearRange() {
        bitField0_ = (bitField0_ & ~0x00000100);
        range_ = getDefaultInstance().getRange();
        onChanged();
        return this;
      }
      void setRange(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000100;
        range_ = value;
        onChanged();
      }
      
      // optional string naviflag = 10;
      private java.lang.Object naviflag_ = "";
      public boolean hasNaviflag() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getNaviflag() {
        java.lang.Object ref = naviflag_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          naviflag_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x200 for naviflag after rejecting null.
       */
      public Builder setNaviflag(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000200;
        naviflag_ = value;
        onChanged();
        return this;
      }
      public Builder clearNaviflag() {
        bitField0_ = (bitField0_ & ~0x00000200);
        naviflag_ = getDefaultInstance().getNaviflag();
        onChanged();
        return this;
      }
      void setNaviflag(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000200;
        naviflag_ = value;
        onChanged();
      }
      
      // optional string sr = 11;
      private java.lang.Object sr_ = "";
      public boolean hasSr() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getSr() {
        java.lang.Object ref = sr_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          sr_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x400 for sr after rejecting null.
       */
      public Builder setSr(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000400;
        sr_ = value;
        onChanged();
        return this;
      }
      public Builder clearSr() {
        bitField0_ = (bitField0_ & ~0x00000400);
        sr_ = getDefaultInstance().getSr();
        onChanged();
        return this;
      }
      void setSr(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000400;
        sr_ = value;
        onChanged();
      }
      
      // optional string number = 12;
      private java.lang.Object number_ = "";
      public boolean hasNumber() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getNumber() {
        java.lang.Object ref = number_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          number_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x800 for number; no numeric check is made.
       */
      public Builder setNumber(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000800;
        number_ = value;
        onChanged();
        return this;
      }
      public Builder clearNumber() {
        bitField0_ = (bitField0_ & ~0x00000800);
        number_ = getDefaultInstance().getNumber();
        onChanged();
        return this;
      }
      void setNumber(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000800;
        number_ = value;
        onChanged();
      }
      
      // optional string batch = 13;
      private java.lang.Object batch_ = "";
      public boolean hasBatch() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getBatch() {
        java.lang.Object ref = batch_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          batch_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x1000 for batch, the last field of the request.
       */
      public Builder setBatch(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00001000;
        batch_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x1000 and restores the default batch value.
       */
      public Builder clearBatch() {
        bitField0_ = (bitField0_ & ~0x00001000);
        batch_ = getDefaultInstance().getBatch();
        onChanged();
        return this;
      }
      void setBatch(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00001000;
        batch_ = value;
        onChanged();
      }
      
      // @@protoc_insertion_point(builder_scope:LocationSearchRequest)
    }
    
    static {
      // Built with the no-init constructor and then filled by initFields. This runs when
      // LocationSearchRequest is initialized, separately from the outer descriptor setup.
      defaultInstance = new LocationSearchRequest(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:LocationSearchRequest)
  }
  
  /**
   * Read-only view implemented by both the request and its Builder, so code that only reads can
   * accept either one.
   */
  public interface LocationSearchRequestOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // required .Common common = 1;
    boolean hasCommon();
    com.sydedex.mapapi.core.CommonProtoBuf.Common getCommon();
    com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();
    
    // required string searchName = 2;
    boolean hasSearchName();
    String getSearchName();
    
    // optional string srcType = 3;
    boolean hasSrcType();
    String getSrcType();
    
    // optional string cityCode = 4;
    boolean hasCityCode();
    String getCityCode();
    
    // optional string searchType = 5;
    boolean hasSearchType();
    String getSearchType();
    
    // optional string cenName = 6;
    boolean hasCenName();
    String getCenName();
    
    // optional string cenX = 7;
    boolean hasCenX();
    String getCenX();
    
    // optional string cenY = 8;
    boolean hasCenY();
    String getCenY();
    
    // optional string range = 9;
    boolean hasRange();
    String getRange();
    
    // optional string naviflag = 10;
    boolean hasNaviflag();
    String getNaviflag();
    
    // optional string sr = 11;
    boolean hasSr();
    String getSr();
    
    // optional string number = 12;
    boolean hasNumber();
    String getNumber();
    
    // optional string batch = 13;
    boolean hasBatch();
    String getBatch();
  }
  /**
   * Response message with required searchtime and cache strings, three optional int32 values, an
   * optional bounds string, and three optional nested messages (cenpoi, searchResult,
   * spellcorrect). Of the nested ones, only cenpoi and searchResult are checked for completeness
   * in isInitialized.
   */
  public static final class LocationSearchResponse extends
      com.google.protobuf.GeneratedMessage implements LocationSearchResponseOrBuilder {
    // Use LocationSearchResponse.newBuilder() to construct.
    private LocationSearchResponse(Builder builder) {
      super(builder);
    }
    private LocationSearchResponse(boolean noInit) {}
    
    private static final long serialVersionUID = 0L;
    private static final LocationSearchResponse defaultInstance;
    public static LocationSearchResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public LocationSearchResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return LocationSearchProtoBuf.internal_static_LocationSearchResponse_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LocationSearchProtoBuf.internal_static_LocationSearchResponse_fieldAccessorTable;
    }
    
    /**
     * Presence bits: 0x1 searchtime, 0x2 cache, 0x4 count, 0x8 record, 0x10 bounds, 0x20 total,
     * 0x40 cenpoi, 0x80 searchResult, 0x100 spellcorrect.
     */
    private int bitField0_;
    // required string searchtime = 1;
    public static final int SEARCHTIME_FIELD_NUMBER = 1;
    private java.lang.Object searchtime_;
    public boolean hasSearchtime() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes and caches exactly as the request's string getters do: the String is cached only for
     * valid UTF-8.
     */
    public String getSearchtime() {
      java.lang.Object ref = searchtime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          searchtime_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSearchtimeBytes() {
      java.lang.Object ref = searchtime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        searchtime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // required string cache = 2;
    public static final int CACHE_FIELD_NUMBER = 2;
    private java.lang.Object cache_;
    public boolean hasCache() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getCache() {
      java.lang.Object ref = cache_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cache_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCacheBytes() {
      java.lang.Object ref = cache_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cache_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 count = 3;
    public static final int COUNT_FIELD_NUMBER = 3;
    /**
     * An int32 kept as a Java int that defaults to 0, so hasCount is needed to tell an explicit 0
     * from absence.
     */
    private int count_;
    public boolean hasCount() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getCount() {
      return count_;
    }
    
    // optional int32 record = 4;
    public static final int RECORD_FIELD_NUMBER = 4;
    /**
     * Same as count: an int32 with default 0, with presence tracked by bit 0x8.
     */
    private int record_;
    public boolean hasRecord() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getRecord() {
      return record_;
    }
    
    // optional string bounds = 5;
    public static final int BOUNDS_FIELD_NUMBER = 5;
    private java.lang.Object bounds_;
    public boolean hasBounds() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getBounds() {
      java.lang.Object ref = bounds_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          bounds_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getBoundsBytes() {
      java.lang.Object ref = bounds_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        bounds_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 total = 6;
    public static final int TOTAL_FIELD_NUMBER = 6;
    /**
     * An int32 with default 0 and presence bit 0x20; no relation to count or record is enforced.
     */
    private int total_;
    public boolean hasTotal() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getTotal() {
      return total_;
    }
    
    // optional .POI cenpoi = 7;
    public static final int CENPOI_FIELD_NUMBER = 7;
    /**
     * Defaults to the POI default instance when absent; check hasCenpoi before reading it.
     */
    private com.sydedex.mapapi.core.CommonProtoBuf.POI cenpoi_;
    public boolean hasCenpoi() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.POI getCenpoi() {
      return cenpoi_;
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder() {
      return cenpoi_;
    }
    
    // optional .SearchResult searchResult = 8;
    public static final int SEARCHRESULT_FIELD_NUMBER = 8;
    /**
     * A nested SearchResult from this holder; its default instance holds an empty POI list.
     */
    private SearchResult searchResult_;
    public boolean hasSearchResult() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public SearchResult getSearchResult() {
      return searchResult_;
    }
    public SearchResultOrBuilder getSearchResultOrBuilder() {
      return searchResult_;
    }
    
    // optional .Spellcorrect spellcorrect = 9;
    public static final int SPELLCORRECT_FIELD_NUMBER = 9;
    /**
     * Defaults to the Spellcorrect default instance; isInitialized never inspects it.
     */
    private com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect spellcorrect_;
    public boolean hasSpellcorrect() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect getSpellcorrect() {
      return spellcorrect_;
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder() {
      return spellcorrect_;
    }
    
    /**
     * Called only from the static block, on the default instance, to give every slot a non-null
     * default.
     */
    private void initFields() {
      searchtime_ = "";
      cache_ = "";
      count_ = 0;
      record_ = 0;
      bounds_ = "";
      total_ = 0;
      cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
      searchResult_ = SearchResult.getDefaultInstance();
      spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires searchtime and cache to be present. cenpoi and searchResult are checked only when
     * present, and spellcorrect is not checked. For example, a response with searchtime, cache and
     * a searchResult holding one incomplete POI returns false.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasSearchtime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCache()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (hasCenpoi()) {
        if (!getCenpoi().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasSearchResult()) {
        if (!getSearchResult().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Primes the size caches, then emits present fields in field-number order. int32 values are
     * written as varints, so a negative value takes 10 bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getSearchtimeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getCacheBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, record_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getBoundsBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, total_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeMessage(7, cenpoi_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeMessage(8, searchResult_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeMessage(9, spellcorrect_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * For example, with only count = 5 set: tag 24 takes 1 byte and varint 5 takes 1 byte, 2 in
     * total. count = -1 would take 1 + 10 = 11.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getSearchtimeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getCacheBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, record_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getBoundsBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, total_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, cenpoi_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, searchResult_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, spellcorrect_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * As for the request, each parse overload fills a fresh Builder and validates through
     * buildParsed.
     */
    public static LocationSearchResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static LocationSearchResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static LocationSearchResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static LocationSearchResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static LocationSearchResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static LocationSearchResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when no message could be read, as at end of stream, and otherwise one validated
     * response.
     */
    public static LocationSearchResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static LocationSearchResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static LocationSearchResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static LocationSearchResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(LocationSearchResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Copies this response's present fields into a new Builder.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of the response. Each of the three nested fields has a plain slot and a
     * lazily created SingleFieldBuilder; once the field builder exists, the plain slot is null.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements LocationSearchProtoBuf.LocationSearchResponseOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return LocationSearchProtoBuf.internal_static_LocationSearchResponse_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return LocationSearchProtoBuf.internal_static_LocationSearchResponse_fieldAccessorTable;
      }
      
      // Construct using com.sydedex.mapapi.poisearch.LocationSearchProtoBuf.LocationSearchResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the runtime-wide flag is on, all three nested field builders are created up front.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getCenpoiFieldBuilder();
          getSearchResultFieldBuilder();
          getSpellcorrectFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets all nine fields and clears bits 0x1 through 0x100. Nested fields with field
       * builders are cleared in place, so builders handed out earlier stay attached.
       */
      public Builder clear() {
        super.clear();
        searchtime_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        cache_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        count_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        record_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        bounds_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        total_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        if (cenpoiBuilder_ == null) {
          cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
        } else {
          cenpoiBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        if (searchResultBuilder_ == null) {
          searchResult_ = SearchResult.getDefaultInstance();
        } else {
          searchResultBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        if (spellcorrectBuilder_ == null) {
          spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
        } else {
          spellcorrectBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      
      /**
       * Copies through buildPartial, so an incomplete builder can be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return LocationSearchResponse.getDescriptor();
      }
      
      public LocationSearchResponse getDefaultInstanceForType() {
        return LocationSearchResponse.getDefaultInstance();
      }
      
      /**
       * Throws when searchtime or cache is missing, or when a present cenpoi or searchResult is
       * incomplete.
       */
      public LocationSearchResponse build() {
        LocationSearchResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Reports the same failures as the checked exception that the parse methods declare.
       */
      private LocationSearchResponse buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        LocationSearchResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies ints and strings directly. For each nested field it takes either the plain value or
       * a fresh build of its field builder, then rebuilds the presence bits as the request does.
       */
      public LocationSearchResponse buildPartial() {
        LocationSearchResponse result = new LocationSearchResponse(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.searchtime_ = searchtime_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.cache_ = cache_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.count_ = count_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.record_ = record_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.bounds_ = bounds_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.total_ = total_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        if (cenpoiBuilder_ == null) {
          result.cenpoi_ = cenpoi_;
        } else {
          result.cenpoi_ = cenpoiBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        if (searchResultBuilder_ == null) {
          result.searchResult_ = searchResult_;
        } else {
          result.searchResult_ = searchResultBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        if (spellcorrectBuilder_ == null) {
          result.spellcorrect_ = spellcorrect_;
        } else {
          result.spellcorrect_ = spellcorrectBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof LocationSearchResponse) {
          return mergeFrom((LocationSearchResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Strings and ints present in other overwrite this builder's values. The three nested
       * messages merge field by field, and unknown fields are combined.
       */
      public Builder mergeFrom(LocationSearchResponse other) {
        if (other == LocationSearchResponse.getDefaultInstance()) return this;
        if (other.hasSearchtime()) {
          setSearchtime(other.getSearchtime());
        }
        if (other.hasCache()) {
          setCache(other.getCache());
        }
        if (other.hasCount()) {
          setCount(other.getCount());
        }
        if (other.hasRecord()) {
          setRecord(other.getRecord());
        }
        if (other.hasBounds()) {
          setBounds(other.getBounds());
        }
        if (other.hasTotal()) {
          setTotal(other.getTotal());
        }
        if (other.hasCenpoi()) {
          mergeCenpoi(other.getCenpoi());
        }
        if (other.hasSearchResult()) {
          mergeSearchResult(other.getSearchResult());
        }
        if (other.hasSpellcorrect()) {
          mergeSpellcorrect(other.getSpellcorrect());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Same checks as the message's isInitialized, recomputed on every call.
       */
      public final boolean isInitialized() {
        if (!hasSearchtime()) {
          
          return false;
        }
        if (!hasCache()) {
          
          return false;
        }
        if (hasCenpoi()) {
          if (!getCenpoi().isInitialized()) {
            
            return false;
          }
        }
        if (hasSearchResult()) {
          if (!getSearchResult().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Tags 24, 32 and 48 are fields 3, 4 and 6 with wire type 0 (varint); for example, 24 = 3 <<
       * 3 | 0. The other cases are wire type 2, length-delimited.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              searchtime_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              cache_ = input.readBytes();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              // readInt32 reads a varint and keeps its low 32 bits, so the 10-byte encoding of a
              // negative value reads back as that negative int.
              count_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              record_ = input.readInt32();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              bounds_ = input.readBytes();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              total_ = input.readInt32();
              break;
            }
            // Field 7 (tag 58): a cenpoi already present is merged with the incoming bytes, then
            // stored through setCenpoi, which sets bit 0x40.
            case 58: {
              com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.POI.newBuilder();
              if (hasCenpoi()) {
                subBuilder.mergeFrom(getCenpoi());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCenpoi(subBuilder.buildPartial());
              break;
            }
            // Field 8 (tag 66): merging into an existing searchResult appends the incoming POIs to
            // those already there rather than replacing them.
            case 66: {
              SearchResult.Builder subBuilder = SearchResult.newBuilder();
              if (hasSearchResult()) {
                subBuilder.mergeFrom(getSearchResult());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSearchResult(subBuilder.buildPartial());
              break;
            }
            // Field 9 (tag 74): spellcorrect follows the same merge-then-set pattern and sets bit
            // 0x100.
            case 74: {
              com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.newBuilder();
              if (hasSpellcorrect()) {
                subBuilder.mergeFrom(getSpellcorrect());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSpellcorrect(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      /**
       * Builder presence bits, same layout as the response's; buildPartial copies them.
       */
      private int bitField0_;
      
      // required string searchtime = 1;
      private java.lang.Object searchtime_ = "";
      public boolean hasSearchtime() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Caches the decoded String unconditionally, as the request builder's getters do.
       */
      public String getSearchtime() {
        java.lang.Object ref = searchtime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          searchtime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x1 for the required searchtime; a null value throws first.
       */
      public Builder setSearchtime(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        searchtime_ = value;
        onChanged();
        return this;
      }
      public Builder clearSearchtime() {
        bitField0_ = (bitField0_ & ~0x00000001);
        searchtime_ = getDefaultInstance().getSearchtime();
        onChanged();
        return this;
      }
      void setSearchtime(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000001;
        searchtime_ = value;
        onChanged();
      }
      
      // required string cache = 2;
      private java.lang.Object cache_ = "";
      public boolean hasCache() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getCache() {
        java.lang.Object ref = cache_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          cache_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x2 for the required cache; both required strings must be set before build
       * succeeds.
       */
      public Builder setCache(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        cache_ = value;
        onChanged();
        return this;
      }
      public Builder clearCache() {
        bitField0_ = (bitField0_ & ~0x00000002);
        cache_ = getDefaultInstance().getCache();
        onChanged();
        return this;
      }
      void setCache(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        cache_ = value;
        onChanged();
      }
      
      // optional int32 count = 3;
      private int count_ ;
      public boolean hasCount() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getCount() {
        return count_;
      }
      /**
       * No range check: any int is accepted and bit 0x4 is set, including 0.
       */
      public Builder setCount(int value) {
        bitField0_ |= 0x00000004;
        count_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x4 and sets the value back to 0.
       */
      public Builder clearCount() {
        bitField0_ = (bitField0_ & ~0x00000004);
        count_ = 0;
        onChanged();
        return this;
      }
      
      // optional int32 record = 4;
      private int record_ ;
      public boolean hasRecord() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getRecord() {
        return record_;
      }
      /**
       * Sets bit 0x8; as with count, any int is accepted.
       */
      public Builder setRecord(int value) {
        bitField0_ |= 0x00000008;
        record_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecord() {
        bitField0_ = (bitField0_ & ~0x00000008);
        record_ = 0;
        onChanged();
        return this;
      }
      
      // optional string bounds = 5;
      private java.lang.Object bounds_ = "";
      public boolean hasBounds() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getBounds() {
        java.lang.Object ref = bounds_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          bounds_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Sets bit 0x10 for bounds after the null check; the text is not parsed.
       */
      public Builder setBounds(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        bounds_ = value;
        onChanged();
        return this;
      }
      public Builder clearBounds() {
        bitField0_ = (bitField0_ & ~0x00000010);
        bounds_ = getDefaultInstance().getBounds();
        onChanged();
        return this;
      }
      void setBounds(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        bounds_ = value;
        onChanged();
      }
      
      // optional int32 total = 6;
      private int total_ ;
      public boolean hasTotal() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getTotal() {
        return total_;
      }
      /**
       * Sets bit 0x20 for total; it is not compared with count or record.
       */
      public Builder setTotal(int value) {
        bitField0_ |= 0x00000020;
        total_ = value;
        onChanged();
        return this;
      }
      public Builder clearTotal() {
        bitField0_ = (bitField0_ & ~0x00000020);
        total_ = 0;
        onChanged();
        return this;
      }
      
      // optional .POI cenpoi = 7;
      private com.sydedex.mapapi.core.CommonProtoBuf.POI cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
      /**
       * Created lazily by getCenpoiFieldBuilder; while it exists, cenpoi_ is null.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> cenpoiBuilder_;
      public boolean hasCenpoi() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POI getCenpoi() {
        if (cenpoiBuilder_ == null) {
          return cenpoi_;
        } else {
          return cenpoiBuilder_.getMessage();
        }
      }
      /**
       * Rejects null on the plain path, then sets bit 0x40.
       */
      public Builder setCenpoi(com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (cenpoiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          cenpoi_ = value;
          onChanged();
        } else {
          cenpoiBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder setCenpoi(
          com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (cenpoiBuilder_ == null) {
          cenpoi_ = builderForValue.build();
          onChanged();
        } else {
          cenpoiBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Merges into an existing non-default cenpoi; otherwise the value is stored as is.
       */
      public Builder mergeCenpoi(com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (cenpoiBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
              cenpoi_ != com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance()) {
            cenpoi_ =
              com.sydedex.mapapi.core.CommonProtoBuf.POI.newBuilder(cenpoi_).mergeFrom(value).buildPartial();
          } else {
            cenpoi_ = value;
          }
          onChanged();
        } else {
          cenpoiBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder clearCenpoi() {
        if (cenpoiBuilder_ == null) {
          cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
          onChanged();
        } else {
          cenpoiBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      /**
       * Sets bit 0x40 before returning, so asking for the builder makes cenpoi present and
       * written.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder getCenpoiBuilder() {
        bitField0_ |= 0x00000040;
        onChanged();
        return getCenpoiFieldBuilder().getBuilder();
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder() {
        if (cenpoiBuilder_ != null) {
          return cenpoiBuilder_.getMessageOrBuilder();
        } else {
          return cenpoi_;
        }
      }
      /**
       * Moves cenpoi_ into a new field builder with this builder as parent, then nulls the plain
       * slot.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
          getCenpoiFieldBuilder() {
        if (cenpoiBuilder_ == null) {
          cenpoiBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder>(
                  cenpoi_,
                  getParentForChildren(),
                  isClean());
          cenpoi_ = null;
        }
        return cenpoiBuilder_;
      }
      
      // optional .SearchResult searchResult = 8;
      private SearchResult searchResult_ = SearchResult.getDefaultInstance();
      /**
       * Field builder for searchResult, made by getSearchResultFieldBuilder.
       */
      private com.google.protobuf.SingleFieldBuilder<
          SearchResult, SearchResult.Builder, SearchResultOrBuilder> searchResultBuilder_;
      public boolean hasSearchResult() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public SearchResult getSearchResult() {
        if (searchResultBuilder_ == null) {
          return searchResult_;
        } else {
          return searchResultBuilder_.getMessage();
        }
      }
      /**
       * Rejects null on the plain path and sets bit 0x80 on either path.
       */
      public Builder setSearchResult(SearchResult value) {
        if (searchResultBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          searchResult_ = value;
          onChanged();
        } else {
          searchResultBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder setSearchResult(
          SearchResult.Builder builderForValue) {
        if (searchResultBuilder_ == null) {
          searchResult_ = builderForValue.build();
          onChanged();
        } else {
          searchResultBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      /**
       * Merges into an existing non-default searchResult, and repeated POIs append. For example, a
       * searchResult holding 2 POIs merged with one holding 3 ends up with 5.
       */
      public Builder mergeSearchResult(SearchResult value) {
        if (searchResultBuilder_ == null) {
          if (((bitField0_ & 0x00000080) == 0x00000080) &&
              searchResult_ != SearchResult.getDefaultInstance()) {
            searchResult_ =
              SearchResult.newBuilder(searchResult_).mergeFrom(value).buildPartial();
          } else {
            searchResult_ = value;
          }
          onChanged();
        } else {
          searchResultBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder clearSearchResult() {
        if (searchResultBuilder_ == null) {
          searchResult_ = SearchResult.getDefaultInstance();
          onChanged();
        } else {
          searchResultBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      /**
       * Sets bit 0x80 before returning, so the nested result is written even if it stays empty.
       */
      public SearchResult.Builder getSearchResultBuilder() {
        bitField0_ |= 0x00000080;
        onChanged();
        return getSearchResultFieldBuilder().getBuilder();
      }
      public SearchResultOrBuilder getSearchResultOrBuilder() {
        if (searchResultBuilder_ != null) {
          return searchResultBuilder_.getMessageOrBuilder();
        } else {
          return searchResult_;
        }
      }
      /**
       * Moves searchResult_ into a new field builder, then nulls the plain slot.
       */
      private com.google.protobuf.SingleFieldBuilder<
          SearchResult, SearchResult.Builder, SearchResultOrBuilder> 
          getSearchResultFieldBuilder() {
        if (searchResultBuilder_ == null) {
          searchResultBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              SearchResult, SearchResult.Builder, SearchResultOrBuilder>(
                  searchResult_,
                  getParentForChildren(),
                  isClean());
          searchResult_ = null;
        }
        return searchResultBuilder_;
      }
      
      // optional .Spellcorrect spellcorrect = 9;
      private com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
      /**
       * Field builder for spellcorrect, made lazily like the other two.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect, com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder, com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder> spellcorrectBuilder_;
      public boolean hasSpellcorrect() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect getSpellcorrect() {
        if (spellcorrectBuilder_ == null) {
          return spellcorrect_;
        } else {
          return spellcorrectBuilder_.getMessage();
        }
      }
      /**
       * Rejects null on the plain path and sets bit 0x100.
       */
      public Builder setSpellcorrect(com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect value) {
        if (spellcorrectBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          spellcorrect_ = value;
          onChanged();
        } else {
          spellcorrectBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder setSpellcorrect(
          com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder builderForValue) {
        if (spellcorrectBuilder_ == null) {
          spellcorrect_ = builderForValue.build();
          onChanged();
        } else {
          spellcorrectBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      /**
       * Merges into an existing non-default spellcorrect; otherwise the value is stored as is.
       */
      public Builder mergeSpellcorrect(com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect value) {
        if (spellcorrectBuilder_ == null) {
          if (((bitField0_ & 0x00000100) == 0x00000100) &&
              spellcorrect_ != com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance()) {
            spellcorrect_ =
              com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.newBuilder(spellcorrect_).mergeFrom(value).buildPartial();
          } else {
            spellcorrect_ = value;
          }
          onChanged();
        } else {
          spellcorrectBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder clearSpellcorrect() {
        if (spellcorrectBuilder_ == null) {
          spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
          onChanged();
        } else {
          spellcorrectBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      /**
       * Marks spellcorrect present before handing out its nested builder.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder getSpellcorrectBuilder() {
        bitField0_ |= 0x00000100;
        onChanged();
        return getSpellcorrectFieldBuilder().getBuilder();
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder() {
        if (spellcorrectBuilder_ != null) {
          return spellcorrectBuilder_.getMessageOrBuilder();
        } else {
          return spellcorrect_;
        }
      }
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect, com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder, com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder> 
          getSpellcorrectFieldBuilder() {
        if (spellcorrectBuilder_ == null) {
          spellcorrectBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect, com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder, com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder>(
                  spellcorrect_,
                  getParentForChildren(),
                  isClean());
          spellcorrect_ = null;
        }
        return spellcorrectBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:LocationSearchResponse)
    }
    
    static {
      // Built with the no-init constructor and then filled by initFields, when
      // LocationSearchResponse is initialized.
      defaultInstance = new LocationSearchResponse(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:LocationSearchResponse)
  }
  
  /**
   * Read-only view shared by the response and its Builder.
   */
  public interface LocationSearchResponseOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // required string searchtime = 1;
    boolean hasSearchtime();
    String getSearchtime();
    
    // required string cache = 2;
    boolean hasCache();
    String getCache();
    
    // optional int32 count = 3;
    boolean hasCount();
    int getCount();
    
    // optional int32 record = 4;
    boolean hasRecord();
    int getRecord();
    
    // optional string bounds = 5;
    boolean hasBounds();
    String getBounds();
    
    // optional int32 total = 6;
    boolean hasTotal();
    int getTotal();
    
    // optional .POI cenpoi = 7;
    boolean hasCenpoi();
    com.sydedex.mapapi.core.CommonProtoBuf.POI getCenpoi();
    com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder();
    
    // optional .SearchResult searchResult = 8;
    boolean hasSearchResult();
    SearchResult getSearchResult();
    SearchResultOrBuilder getSearchResultOrBuilder();
    
    // optional .Spellcorrect spellcorrect = 9;
    boolean hasSpellcorrect();
    com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect getSpellcorrect();
    com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder();
  }
  /**
   * Wraps a single repeated field of POI messages. An empty list is the default, and any
   * incomplete POI makes the whole message uninitialized.
   */
  public static final class SearchResult extends
      com.google.protobuf.GeneratedMessage implements SearchResultOrBuilder {
    // Use SearchResult.newBuilder() to construct.
    private SearchResult(Builder builder) {
      super(builder);
    }
    private SearchResult(boolean noInit) {}
    
    private static final long serialVersionUID = 0L;
    private static final SearchResult defaultInstance;
    public static SearchResult getDefaultInstance() {
      return defaultInstance;
    }
    
    public SearchResult getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return LocationSearchProtoBuf.internal_static_SearchResult_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return LocationSearchProtoBuf.internal_static_SearchResult_fieldAccessorTable;
    }
    
    // repeated .POI poi = 1;
    public static final int POI_FIELD_NUMBER = 1;
    /**
     * Set by buildPartial or initFields. getPoiList returns this list object itself rather than a
     * copy.
     */
    private java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> poi_;
    public java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> getPoiList() {
      return poi_;
    }
    public java.util.List<? extends com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
        getPoiOrBuilderList() {
      return poi_;
    }
    public int getPoiCount() {
      return poi_.size();
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getPoiCount()-1.
     */
    public com.sydedex.mapapi.core.CommonProtoBuf.POI getPoi(int index) {
      return poi_.get(index);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getPoiOrBuilder(
        int index) {
      return poi_.get(index);
    }
    
    /**
     * Uses the shared empty list, so the default instance allocates nothing.
     */
    private void initFields() {
      poi_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Checks each POI in order and stops at the first incomplete one; an empty list counts as
     * initialized.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      for (int i = 0; i < getPoiCount(); i++) {
        if (!getPoi(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes each element as its own field-1 entry (tag 10) in list order. An empty list writes
     * only the unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      for (int i = 0; i < poi_.size(); i++) {
        output.writeMessage(1, poi_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums, over the elements, the tag byte, the length varint and each POI's size. For example,
     * two POIs of 5 bytes each give 2 × (1 + 1 + 5) = 14.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < poi_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, poi_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parse overloads fill a fresh Builder and validate each POI through buildParsed.
     */
    public static SearchResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static SearchResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static SearchResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static SearchResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static SearchResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static SearchResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Returns null when no message could be read, as at end of stream.
     */
    public static SearchResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static SearchResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static SearchResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static SearchResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SearchResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Keeps the list in poi_. Bit 0x1 means the builder owns a private mutable ArrayList; without
     * it, the list may be shared with a built message or another message and must be copied before
     * any change. Once poiBuilder_ exists, it holds the elements instead.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements LocationSearchProtoBuf.SearchResultOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return LocationSearchProtoBuf.internal_static_SearchResult_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return LocationSearchProtoBuf.internal_static_SearchResult_fieldAccessorTable;
      }
      
      // Construct using com.sydedex.mapapi.poisearch.LocationSearchProtoBuf.SearchResult.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getPoiFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * On the plain path, drops the list and the ownership bit. With a field builder, that
       * builder's own clear empties it.
       */
      public Builder clear() {
        super.clear();
        if (poiBuilder_ == null) {
          poi_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          poiBuilder_.clear();
        }
        return this;
      }
      
      /**
       * Copies through buildPartial. That gives up list ownership, so this builder's next edit
       * copies its list first.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return SearchResult.getDescriptor();
      }
      
      public SearchResult getDefaultInstanceForType() {
        return SearchResult.getDefaultInstance();
      }
      
      /**
       * Throws when any POI in the list is incomplete.
       */
      public SearchResult build() {
        SearchResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private SearchResult buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        SearchResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * When the builder owns a mutable list, it wraps it as unmodifiable and gives up ownership,
       * so the next edit copies the list instead of changing the built message's elements. For
       * example, after a build of n elements followed by addPoi, the built message keeps n and the
       * builder holds a new list of n+1.
       */
      public SearchResult buildPartial() {
        SearchResult result = new SearchResult(this);
        int from_bitField0_ = bitField0_;
        if (poiBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            poi_ = java.util.Collections.unmodifiableList(poi_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.poi_ = poi_;
        } else {
          result.poi_ = poiBuilder_.build();
        }
        onBuilt();
        return result;
      }
      
      /**
       * Typed path for SearchResult; any other message merges reflectively through the superclass.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof SearchResult) {
          return mergeFrom((SearchResult)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * If this builder's list is empty, it shares other's list and clears the ownership bit,
       * which defers any copy. Otherwise it copies into an owned list and appends. An empty field
       * builder is discarded and, only when the runtime-wide flag is on, recreated around the
       * shared list.
       */
      public Builder mergeFrom(SearchResult other) {
        if (other == SearchResult.getDefaultInstance()) return this;
        if (poiBuilder_ == null) {
          if (!other.poi_.isEmpty()) {
            if (poi_.isEmpty()) {
              poi_ = other.poi_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensurePoiIsMutable();
              poi_.addAll(other.poi_);
            }
            onChanged();
          }
        } else {
          if (!other.poi_.isEmpty()) {
            if (poiBuilder_.isEmpty()) {
              poiBuilder_.dispose();
              poiBuilder_ = null;
              poi_ = other.poi_;
              bitField0_ = (bitField0_ & ~0x00000001);
              poiBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getPoiFieldBuilder() : null;
            } else {
              poiBuilder_.addAllMessages(other.poi_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Recomputed on every call, since elements can still be added or replaced.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getPoiCount(); i++) {
          if (!getPoi(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Each tag 10 (field 1, wire type 2) adds one POI, so n occurrences on the wire give n
       * elements in order. POIs are built partially here; completeness is checked later by
       * buildParsed.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            case 10: {
              com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.POI.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addPoi(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      /**
       * Only bit 0x1 is used, and it means list ownership, not presence.
       */
      private int bitField0_;
      
      // repeated .POI poi = 1;
      private java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> poi_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write step. It copies the current list into a new ArrayList on the first change
       * after construction, sharing or building, and later changes reuse that list while bit 0x1
       * stays set.
       */
      private void ensurePoiIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          poi_ = new java.util.ArrayList<com.sydedex.mapapi.core.CommonProtoBuf.POI>(poi_);
          bitField0_ |= 0x00000001;
        }
      }
      
      private com.google.protobuf.RepeatedFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> poiBuilder_;
      
      /**
       * On the plain path, returns an unmodifiable view. The view reflects later edits only until
       * ensurePoiIsMutable swaps in a new list.
       */
      public java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> getPoiList() {
        if (poiBuilder_ == null) {
          return java.util.Collections.unmodifiableList(poi_);
        } else {
          return poiBuilder_.getMessageList();
        }
      }
      public int getPoiCount() {
        if (poiBuilder_ == null) {
          return poi_.size();
        } else {
          return poiBuilder_.getCount();
        }
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POI getPoi(int index) {
        if (poiBuilder_ == null) {
          return poi_.get(index);
        } else {
          return poiBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the element at index after the list is made mutable. An index outside the list
       * throws from List.set.
       */
      public Builder setPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          poi_.set(index, value);
          onChanged();
        } else {
          poiBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Builds the given builder immediately, so later edits to it do not change the stored
       * element.
       */
      public Builder setPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.set(index, builderForValue.build());
          onChanged();
        } else {
          poiBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends after ensuring ownership; null is rejected on the plain path.
       */
      public Builder addPoi(com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          poi_.add(value);
          onChanged();
        } else {
          poiBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index and shifts later elements right. An index above the current size throws.
       */
      public Builder addPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          poi_.add(index, value);
          onChanged();
        } else {
          poiBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addPoi(
          com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.add(builderForValue.build());
          onChanged();
        } else {
          poiBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.add(index, builderForValue.build());
          onChanged();
        } else {
          poiBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Delegates to the base builder's addAll, which adds each value into the owned poi_ list.
       */
      public Builder addAllPoi(
          java.lang.Iterable<? extends com.sydedex.mapapi.core.CommonProtoBuf.POI> values) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          super.addAll(values, poi_);
          onChanged();
        } else {
          poiBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Swaps in the shared empty list and drops ownership, so nothing is copied until the next
       * edit.
       */
      public Builder clearPoi() {
        if (poiBuilder_ == null) {
          poi_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          poiBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes the element at index and shifts later elements left; ownership is taken first.
       */
      public Builder removePoi(int index) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.remove(index);
          onChanged();
        } else {
          poiBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Creates the field builder if needed and returns a nested builder that edits the element at
       * index in place.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder getPoiBuilder(
          int index) {
        return getPoiFieldBuilder().getBuilder(index);
      }
      /**
       * Returns the element itself on the plain path, or a live view from the field builder.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getPoiOrBuilder(
          int index) {
        if (poiBuilder_ == null) {
          return poi_.get(index);  } else {
          return poiBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
           getPoiOrBuilderList() {
        if (poiBuilder_ != null) {
          return poiBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(poi_);
        }
      }
      /**
       * Appends a default POI and returns its builder; the new element is incomplete until its
       * required fields are set.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder addPoiBuilder() {
        return getPoiFieldBuilder().addBuilder(
            com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance());
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder addPoiBuilder(
          int index) {
        return getPoiFieldBuilder().addBuilder(
            index, com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance());
      }
      /**
       * Returns builders for every element, converting storage to the field builder first.
       */
      public java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder> 
           getPoiBuilderList() {
        return getPoiFieldBuilder().getBuilderList();
      }
      /**
       * Hands the current list and the ownership flag to a new RepeatedFieldBuilder, so it knows
       * whether it may change the list in place or must copy it. It then nulls poi_.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
          getPoiFieldBuilder() {
        if (poiBuilder_ == null) {
          poiBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder>(
                  poi_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          poi_ = null;
        }
        return poiBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:SearchResult)
    }
    
    static {
      // Built with the no-init constructor, then given the empty list by initFields.
      defaultInstance = new SearchResult(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:SearchResult)
  }
  
  /**
   * Read-only view shared by SearchResult and its Builder.
   */
  public interface SearchResultOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // repeated .POI poi = 1;
    java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> 
        getPoiList();
    com.sydedex.mapapi.core.CommonProtoBuf.POI getPoi(int index);
    int getPoiCount();
    java.util.List<? extends com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
        getPoiOrBuilderList();
    com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getPoiOrBuilder(
        int index);
  }
  
  /**
   * Static descriptor and accessor-table fields for the three messages. They are assigned inside
   * the assigner callback below and read by each message's getDescriptor and
   * internalGetFieldAccessorTable.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_LocationSearchRequest_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_LocationSearchRequest_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_LocationSearchResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_LocationSearchResponse_fieldAccessorTable;
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_SearchResult_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_SearchResult_fieldAccessorTable;
  
  /**
   * Returns the file descriptor set by the assigner during this class's static initialization.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, split into string chunks that the runtime joins and parses. It
    // must stay consistent with the field numbers, types and names used in the classes above,
    // since parsing, writing and the accessor tables rely on them.
    java.lang.String[] descriptorData = {
      "\n\024locationsearch.proto\032\014common.proto\"\364\001" +
      "\n\025LocationSearchRequest\022\027\n\006common\030\001 \002(\013" +
      "2\007.Common\022\022\n\nsearchName\030\002 \002(\t\022\017\n\007srcType" +
      "\030\003 \001(\t\022\020\n\010cityCode\030\004 \001(\t\022\022\n\nsearchType\030" +
      "\005 \001(\t\022\017\n\007cenName\030\006 \001(\t\022\014\n\004cenX\030\007 \001(\t\022\014\n\004" +
      "cenY\030\010 \001(\t\022\r\n\005range\030\t \001(\t\022\020\n\010naviflag\030\n " +
      "\001(\t\022\n\n\002sr\030\013 \001(\t\022\016\n\006number\030\014 \001(\t\022\r\n\005batch" +
      "\030\r \001(\t\"\331\001\n\026LocationSearchResponse\022\022\n\nsea" +
      "rchtime\030\001 \002(\t\022\r\n\005cache\030\002 \002(\t\022\r\n\005count\030\003 " +
      "\001(\005\022\016\n\006record\030\004 \001(\005\022\016\n\006bounds\030\005 \001(\t\022\r\n\005t" +
      "otal\030\006 \001(\005\022\024\n\006cenpoi\030\007 \001(\0132\004.POI\022#\n\014sear" +
      "chResult\030\010 \001(\0132\r.SearchResult\022#\n\014spellc",
      "orrect\030\t \001(\0132\r.Spellcorrect\"!\n\014SearchRe" +
      "sult\022\021\n\003poi\030\001 \003(\0132\004.POIB5\n\033com.sydedex.ma" +
      "papi.poisearchB\026LocationSearchProtoBuf"
    };
    // Called once the file descriptor is built. Message types are looked up by position 0, 1 and
    // 2, which must match the order of messages in the serialized descriptor.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_LocationSearchRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Names are property stems that the runtime prefixes with get, set, has and clear; for
          // example, "SearchName" binds to getSearchName and setSearchName. The array order must
          // follow the field order.
          internal_static_LocationSearchRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_LocationSearchRequest_descriptor,
              new java.lang.String[] { "Common", "SearchName", "SrcType", "CityCode", "SearchType", "CenName", "CenX", "CenY", "Range", "Naviflag", "Sr", "Number", "Batch", },
              LocationSearchRequest.class,
              LocationSearchRequest.Builder.class);
          internal_static_LocationSearchResponse_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_LocationSearchResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_LocationSearchResponse_descriptor,
              new java.lang.String[] { "Searchtime", "Cache", "Count", "Record", "Bounds", "Total", "Cenpoi", "SearchResult", "Spellcorrect", },
              LocationSearchResponse.class,
              LocationSearchResponse.Builder.class);
          internal_static_SearchResult_descriptor =
            getDescriptor().getMessageTypes().get(2);
          internal_static_SearchResult_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_SearchResult_descriptor,
              new java.lang.String[] { "Poi", },
              SearchResult.class,
              SearchResult.Builder.class);
          // Returning null means no extension registry is supplied for this file.
          return null;
        }
      };
    // Builds the descriptor with the Common file's descriptor as its dependency, which initializes
    // the common classes first; the assigner then fills the static fields above.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.sydedex.mapapi.core.CommonProtoBuf.getDescriptor(),
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
