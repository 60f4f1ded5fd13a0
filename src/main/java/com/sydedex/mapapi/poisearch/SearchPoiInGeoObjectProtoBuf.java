package com.sydedex.mapapi.poisearch;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.sydedex.mapapi.core.CommonProtoBuf;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace and owner of the shared static descriptor state; the private
 * constructor below keeps it from being instantiated.
 */
public final class SearchPoiInGeoObjectProtoBuf
{
	/**
	 * Descriptor and reflection accessor table for the request message; the message and builder
	 * classes read them through getDescriptor and internalGetFieldAccessorTable, so they must hold
	 * values before any reflective use such as mergeFrom(Message) with a message of another type.
	 */
	static Descriptors.Descriptor internal_static_SearchPoiInGeoObjectRequest_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable;
	/**
	 * Same descriptor and accessor-table pair for the response message.
	 */
	static Descriptors.Descriptor internal_static_SearchPoiInGeoObjectResponse_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable;
	/**
	 * Same descriptor and accessor-table pair for the SearchResult list message.
	 */
	static Descriptors.Descriptor internal_static_SearchResult_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_SearchResult_fieldAccessorTable;
	/**
	 * File-level descriptor returned by getDescriptor; the static block below is where the file
	 * descriptor is built.
	 */
	static Descriptors.FileDescriptor descriptor;

  private SearchPoiInGeoObjectProtoBuf()
  {
  }

  /**
   * Leaves the given registry unchanged; the body adds no extensions.
   */
  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  /**
   * Calling this static method first triggers class initialization, so the static block below has
   * already run by the time the field is read.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor; }

  /**
   * Runs once when the class loads: the serialized file descriptor is parsed against
   * CommonProtoBuf's descriptor, because the messages here embed its POI, Common and Spellcorrect
   * types, so that class must load successfully first.
   */
  static
  {
    // Serialized descriptor of the proto file, split into string constants that the library joins
    // and parses as raw bytes; the escapes must stay byte-for-byte as they are, and any change to
    // the fields described there has to match the field numbers and tags used in the classes
    // below.
    String[] descriptorData = { "\n\016poiingeo.proto\032\fcommon.proto\"J\n\033SearchPoiInGeoObjectRequest\022\027\n\006common\030\001 \002(\0132\007.Common\022\022\n\nspatialXml\030\002 \002(\t\"\u00df\001\n\034SearchPoiInGeoObjectResponse\022\022\n\nsearchtime\030\001 \002(\t\022\r\n\005cache\030\002 \002(\t\022\r\n\005count\030\003 \001(\005\022\016\n\006record\030\004 \001(\005\022\016\n\006bounds\030\005 \001(\t\022\r\n\005total\030\006 \001(\005\022\024\n\006cenpoi\030\007 \001(\0132\004.POI\022#\n\fsearchResult\030\b \001(\0132\r.SearchResult\022#\n\fspellcorrect\030\t \001(\0132\r.Spellcorrect\"!\n\fSearchResult\022\021\n\003poi\030\001 \003(\0132\004.POIB;\n\033com.sydedex.mapapi.poisearchB\034",
        "SearchPoiInGeoObjectProtoBuf" };

    // Callback object passed to internalBuildGeneratedFileFrom, which calls it with the finished
    // file descriptor.
    DescriptorAssigner2 assigner = new DescriptorAssigner2();

    // The dependency array has to cover the imports named in the serialized data; here it holds
    // only CommonProtoBuf's descriptor.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { CommonProtoBuf.getDescriptor() }, assigner);
  }

  /**
   * Immutable message wrapping one repeated field of POI messages under field number 1; instances
   * come only from its Builder or the parse methods, and the message's own code never modifies the
   * list after construction.
   */
  public static final class SearchResult extends GeneratedMessage
    implements SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder
  {
    /**
     * Shared empty instance, created through the no-init constructor and completed by the static
     * block below; mergeFrom's identity check against getDefaultInstance depends on there being
     * exactly this one object.
     */
    private static final SearchResult defaultInstance = new SearchResult(true);
    public static final int POI_FIELD_NUMBER = 1;
    /**
     * Set once, either by initFields or by Builder.buildPartial, and handed out directly by the
     * getters below because nothing in the message alters it afterwards.
     */
    private List<CommonProtoBuf.POI> poi_;
    /**
     * Memo for isInitialized: -1 means not yet computed, 0 false, 1 true; caching is valid because
     * a built message does not change.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Memo for getSerializedSize, -1 until first computed; valid for the same reason as the
     * isInitialized memo.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    static {
      // Gives the default instance an empty list; without this its poi_ would stay null and
      // getPoiCount on it would throw NullPointerException.
      defaultInstance.initFields();
    }

    /**
     * Used only for the default instance; it skips all field setup, which the static block then
     * performs.
     */
    private SearchResult(boolean noInit)
    {
    }

    /**
     * Lets GeneratedMessage take over the builder's unknown fields; the field values themselves
     * are assigned afterwards by Builder.buildPartial.
     */
    private SearchResult(Builder builder) {
      super(builder);
    }

    public static SearchResult getDefaultInstance() {
      return defaultInstance;
    }

    public SearchResult getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return SearchPoiInGeoObjectProtoBuf.internal_static_SearchResult_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return SearchPoiInGeoObjectProtoBuf.internal_static_SearchResult_fieldAccessorTable;
    }

    /**
     * The same list object serves both this getter and getPoiOrBuilderList, because each POI is
     * also a POIOrBuilder.
     */
    public List<CommonProtoBuf.POI> getPoiList()
    {
      return this.poi_;
    }

    public List<? extends CommonProtoBuf.POIOrBuilder> getPoiOrBuilderList()
    {
      return this.poi_;
    }

    public int getPoiCount() {
      return this.poi_.size();
    }

    /**
     * The index must lie in 0..getPoiCount()-1; anything outside throws IndexOutOfBoundsException
     * from the list.
     */
    public CommonProtoBuf.POI getPoi(int index) {
      return this.poi_.get(index);
    }

    public CommonProtoBuf.POIOrBuilder getPoiOrBuilder(int index) {
      return this.poi_.get(index);
    }

    private void initFields() {
      this.poi_ = Collections.emptyList();
    }
    /**
     * SearchResult has no required fields of its own, so the result depends only on each nested
     * POI, and an empty list counts as initialized. For example, with three POIs where the second
     * is incomplete, the loop stops at index 1, stores 0, and later calls return false without
     * checking again.
     */
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      for (int i = 0; i < getPoiCount(); i++) {
        if (!getPoi(i).isInitialized()) {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      // Computes and memoizes sizes for this message and, through computeMessageSize, for each
      // POI, so the length prefixes that writeMessage writes reuse the cached sizes instead of
      // walking the tree again.
      getSerializedSize();
      // Each POI is written as field 1 with its own length prefix, in list order; the order
      // survives a round trip because parsing appends each occurrence.
      for (int i = 0; i < this.poi_.size(); i++) {
        output.writeMessage(1, this.poi_.get(i));
      }
      // Unknown fields collected while parsing are written back, so fields this schema does not
      // know survive a parse and write.
      getUnknownFields().writeTo(output);
    }

    /**
     * The size is the sum, over each POI, of its tag, its length prefix and its body, plus the
     * unknown fields. For example, two POIs with bodies of 20 and 130 bytes cost
     * (1+1+20)+(1+2+130)=155 bytes; the second needs a two-byte length varint because 130 exceeds
     * 127.
     */
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      for (int i = 0; i < this.poi_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, this.poi_.get(i));
      }

      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Java serialization receives whatever replacement object the superclass supplies, rather than
     * these fields being written directly.
     */
    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * All parse overloads share one path: a fresh builder reads the whole input, then buildParsed
     * rejects the result if any nested POI lacks required fields, throwing the checked
     * InvalidProtocolBufferException instead of an unchecked exception.
     */
    public static SearchResult parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static SearchResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static SearchResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchResult parseFrom(InputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static SearchResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed(); }

    /**
     * Reads a varint length prefix and then that many bytes; returns null rather than throwing
     * when mergeDelimitedFrom reports that the stream ended before a message began, so callers can
     * loop until they get null.
     */
    public static SearchResult parseDelimitedFrom(InputStream input) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return (SearchResult)builder.buildParsed();
      }
      return (SearchResult)null;
    }
    public static SearchResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return (SearchResult)builder.buildParsed();
      }
      return (SearchResult)null;
    }

    public static SearchResult parseFrom(CodedInputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static SearchResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed(); }

    /**
     * Each call returns an independent, empty builder.
     */
    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }

    /**
     * Copies the prototype's fields into a new builder; when field builders are not forced, the
     * POI list is shared until the builder's first write copies it.
     */
    public static Builder newBuilder(SearchResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Creates a builder attached to a parent builder, used when this message is edited as a nested
     * field of another builder, so that onChanged calls reach the parent.
     */
    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    /**
     * Mutable counterpart of SearchResult: the POI list lives either in poi_ or, once nested
     * builders are requested, in poiBuilder_, and every accessor checks which of the two is
     * active.
     */
    public static final class Builder extends GeneratedMessage.Builder<SearchPoiInGeoObjectProtoBuf.SearchResult.Builder>
      implements SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder
    {
      /**
       * Bit 0x1 set means poi_ is a private ArrayList this builder may mutate; clear means poi_
       * may be shared or immutable and must be copied before any write.
       */
      private int bitField0_;
      private List<CommonProtoBuf.POI> poi_ = Collections.emptyList();

      /**
       * Null until getPoiFieldBuilder runs; from then on it owns the elements and poi_ is null,
       * except when mergeFrom drops an empty field builder to adopt another message's list.
       */
      private RepeatedFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> poiBuilder_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return SearchPoiInGeoObjectProtoBuf.internal_static_SearchResult_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return SearchPoiInGeoObjectProtoBuf.internal_static_SearchResult_fieldAccessorTable;
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the base class's alwaysUseFieldBuilders flag is set, the field builder is created at
       * construction, so the builder-backed branches are taken from the start.
       */
      private void maybeForceBuilderInitialization() {
        if (SearchPoiInGeoObjectProtoBuf.SearchResult.alwaysUseFieldBuilders)
          getPoiFieldBuilder();
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Resets to an empty list; in list mode it also drops the ownership bit, so the shared empty
       * list is copied, never written into, on the next add.
       */
      public Builder clear() {
        super.clear();
        if (this.poiBuilder_ == null) {
          this.poi_ = Collections.emptyList();
          this.bitField0_ &= -2;
        } else {
          this.poiBuilder_.clear();
        }
        return this;
      }

      /**
       * Takes a snapshot through buildPartial, so missing required POI fields do not stop the
       * copy; buildPartial also freezes this builder's list, so each builder copies before its
       * next write.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return SearchPoiInGeoObjectProtoBuf.SearchResult.getDescriptor();
      }

      public SearchPoiInGeoObjectProtoBuf.SearchResult getDefaultInstanceForType() {
        return SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
      }

      /**
       * Throws the unchecked UninitializedMessageException when any POI lacks required fields;
       * buildParsed is the variant used while parsing.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchResult build() {
        SearchPoiInGeoObjectProtoBuf.SearchResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Turns the same failure into InvalidProtocolBufferException, so the parse methods report
       * incomplete input as a checked parse error.
       */
      private SearchPoiInGeoObjectProtoBuf.SearchResult buildParsed()
        throws InvalidProtocolBufferException
      {
        SearchPoiInGeoObjectProtoBuf.SearchResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }

        return result;
      }

      /**
       * Passes the current list to the message without copying: in list mode it is wrapped as
       * unmodifiable and the ownership bit is cleared, so a later add on this builder copies first
       * and cannot change the message already built.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchResult buildPartial() {
        SearchPoiInGeoObjectProtoBuf.SearchResult result = new SearchPoiInGeoObjectProtoBuf.SearchResult(this);
        int from_bitField0_ = this.bitField0_;
        if (this.poiBuilder_ == null) {
          if ((this.bitField0_ & 0x1) == 1) {
            this.poi_ = Collections.unmodifiableList(this.poi_);
            this.bitField0_ &= -2;
          }
          result.poi_ = this.poi_;
        }
        else {
          // In builder mode the RepeatedFieldBuilder builds any nested builders and returns the
          // element list.
          result.poi_ = this.poiBuilder_.build();
        }
        onBuilt();
        return result;
      }

      /**
       * A message of the same type takes the typed path below; any other Message goes through the
       * superclass, which merges by descriptor and reflection.
       */
      public Builder mergeFrom(Message other)
      {
        if ((other instanceof SearchPoiInGeoObjectProtoBuf.SearchResult)) {
          return mergeFrom((SearchPoiInGeoObjectProtoBuf.SearchResult)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * Appends the other message's POIs after the existing ones; merging the default instance is
       * detected by identity and does nothing.
       */
      public Builder mergeFrom(SearchPoiInGeoObjectProtoBuf.SearchResult other) {
        if (other == SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance()) {
          return this;
        }
        if (this.poiBuilder_ == null) {
          if (!other.poi_.isEmpty()) {
            // An empty builder adopts the other list directly instead of copying it; clearing the
            // bit marks the list as borrowed, so ensurePoiIsMutable copies it before any change.
            if (this.poi_.isEmpty()) {
              this.poi_ = other.poi_;
              this.bitField0_ &= -2;
            } else {
              // Otherwise the list is copied once and then extended; for example, 2 existing POIs
              // plus 3 incoming give 5 POIs, in that order.
              ensurePoiIsMutable();
              this.poi_.addAll(other.poi_);
            }
            onChanged();
          }
        } else if (!other.poi_.isEmpty()) {
          // An empty field builder is dropped in favour of the other list and recreated only if
          // builders are forced, which keeps the cheaper list mode where possible.
          if (this.poiBuilder_.isEmpty()) {
            this.poiBuilder_.dispose();
            this.poiBuilder_ = null;
            this.poi_ = other.poi_;
            this.bitField0_ &= -2;
            this.poiBuilder_ = (SearchPoiInGeoObjectProtoBuf.SearchResult.alwaysUseFieldBuilders ? getPoiFieldBuilder() : null);
          }
          else {
            this.poiBuilder_.addAllMessages(other.poi_);
          }
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not memoized, because the builder's contents can still change between calls.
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
       * Reads tags until the input ends or an end-group tag appears. Each tag is (field number <<
       * 3) | wire type, so case 10 is field 1 with wire type 2 (length-delimited). The collected
       * unknown fields are stored on every exit path.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        // Starts from the unknown fields the builder already holds, so earlier merges keep theirs.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag) {
          // A tag of 0 means the input is exhausted.
          case 0:
            this.setUnknownFields(unknownFields.build());
            this.onChanged();
            return this;
          case 10:
            // Each occurrence of field 1 becomes a new POI appended to the list; buildPartial
            // skips the required-field checks, which buildParsed applies once the whole message
            // has been read.
            CommonProtoBuf.POI.Builder subBuilder = CommonProtoBuf.POI.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);

            addPoi(subBuilder.buildPartial());
            break;
          default:
            // parseUnknownField keeps the field and returns true, or returns false on an end-group
            // tag, which ends this message when it is embedded as a group.
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              this.setUnknownFields(unknownFields.build());
              this.onChanged();
              return this;
            }
          }
        }
      }

      /**
       * Copy-on-write: the first mutation after the list was adopted or frozen copies it into a
       * fresh ArrayList and sets the ownership bit, and later mutations reuse that copy.
       */
      private void ensurePoiIsMutable()
      {
        if ((this.bitField0_ & 0x1) != 1) {
          this.poi_ = new ArrayList<CommonProtoBuf.POI>(this.poi_);
          this.bitField0_ |= 1;
        }
      }

      /**
       * In list mode it returns a read-only view, so callers cannot get round the ownership bit by
       * writing into the returned list.
       */
      public List<CommonProtoBuf.POI> getPoiList()
      {
        if (this.poiBuilder_ == null) {
          return Collections.unmodifiableList(this.poi_);
        }
        return this.poiBuilder_.getMessageList();
      }

      /**
       * Reads the count from whichever store is currently active.
       */
      public int getPoiCount()
      {
        if (this.poiBuilder_ == null) {
          return this.poi_.size();
        }
        return this.poiBuilder_.getCount();
      }

      public CommonProtoBuf.POI getPoi(int index)
      {
        if (this.poiBuilder_ == null) {
          return this.poi_.get(index);
        }
        return this.poiBuilder_.getMessage(index);
      }

      /**
       * Replaces the element at index, which must already exist, or the list throws
       * IndexOutOfBoundsException; in list mode null is rejected before anything changes.
       */
      public Builder setPoi(int index, CommonProtoBuf.POI value)
      {
        if (this.poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          this.poi_.set(index, value);
          onChanged();
        } else {
          this.poiBuilder_.setMessage(index, value);
        }return this;
      }

      /**
       * builderForValue.build() runs first, so a POI builder that lacks required fields throws and
       * leaves this list unchanged.
       */
      public Builder setPoi(int index, CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.poiBuilder_ == null) {
          ensurePoiIsMutable();
          this.poi_.set(index, builderForValue.build());
          onChanged();
        } else {
          this.poiBuilder_.setMessage(index, builderForValue.build());
        }return this;
      }

      /**
       * Appends to the end; onChanged tells a parent builder, if there is one, that this builder
       * changed.
       */
      public Builder addPoi(CommonProtoBuf.POI value)
      {
        if (this.poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          this.poi_.add(value);
          onChanged();
        } else {
          this.poiBuilder_.addMessage(value);
        }return this;
      }

      /**
       * Inserts at index and shifts later elements right; an index equal to getPoiCount() appends.
       */
      public Builder addPoi(int index, CommonProtoBuf.POI value)
      {
        if (this.poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          this.poi_.add(index, value);
          onChanged();
        } else {
          this.poiBuilder_.addMessage(index, value);
        }return this;
      }

      public Builder addPoi(CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.poiBuilder_ == null) {
          ensurePoiIsMutable();
          this.poi_.add(builderForValue.build());
          onChanged();
        } else {
          this.poiBuilder_.addMessage(builderForValue.build());
        }return this;
      }

      public Builder addPoi(int index, CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.poiBuilder_ == null) {
          ensurePoiIsMutable();
          this.poi_.add(index, builderForValue.build());
          onChanged();
        } else {
          this.poiBuilder_.addMessage(index, builderForValue.build());
        }return this;
      }

      /**
       * Copies the list first if it is borrowed, then appends the values in iteration order.
       */
      public Builder addAllPoi(Iterable<? extends CommonProtoBuf.POI> values)
      {
        if (this.poiBuilder_ == null) {
          ensurePoiIsMutable();
          GeneratedMessage.Builder.addAll(values, this.poi_);
          onChanged();
        } else {
          this.poiBuilder_.addAllMessages(values);
        }return this;
      }

      /**
       * Setting the shared empty list and dropping the bit avoids any allocation until the next
       * add.
       */
      public Builder clearPoi()
      {
        if (this.poiBuilder_ == null) {
          this.poi_ = Collections.emptyList();
          this.bitField0_ &= -2;
          onChanged();
        } else {
          this.poiBuilder_.clear();
        }return this;
      }

      /**
       * Removes the element and shifts later ones left; an out-of-range index throws from the
       * list.
       */
      public Builder removePoi(int index)
      {
        if (this.poiBuilder_ == null) {
          ensurePoiIsMutable();
          this.poi_.remove(index);
          onChanged();
        } else {
          this.poiBuilder_.remove(index);
        }return this;
      }

      /**
       * Switches the builder permanently into field-builder mode and returns a builder for an
       * existing element; edits made through it show up in the next build.
       */
      public CommonProtoBuf.POI.Builder getPoiBuilder(int index)
      {
        return (CommonProtoBuf.POI.Builder)getPoiFieldBuilder().getBuilder(index);
      }

      /**
       * Does not switch modes: it returns the stored message in list mode, or the nested builder's
       * current view otherwise.
       */
      public CommonProtoBuf.POIOrBuilder getPoiOrBuilder(int index) {
        if (this.poiBuilder_ == null) {
          return this.poi_.get(index);
        }
        return this.poiBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends CommonProtoBuf.POIOrBuilder> getPoiOrBuilderList()
      {
        if (this.poiBuilder_ != null) {
          return this.poiBuilder_.getMessageOrBuilderList();
        }
        return Collections.unmodifiableList(this.poi_);
      }

      /**
       * Appends a new POI builder that starts from the default POI, switching into field-builder
       * mode; that element's required fields are checked only when the message is built.
       */
      public CommonProtoBuf.POI.Builder addPoiBuilder()
      {
        return (CommonProtoBuf.POI.Builder)getPoiFieldBuilder().addBuilder(CommonProtoBuf.POI.getDefaultInstance());
      }

      public CommonProtoBuf.POI.Builder addPoiBuilder(int index)
      {
        return (CommonProtoBuf.POI.Builder)getPoiFieldBuilder().addBuilder(index, CommonProtoBuf.POI.getDefaultInstance());
      }

      /**
       * Forces field-builder mode and exposes the nested builders for all elements.
       */
      public List<CommonProtoBuf.POI.Builder> getPoiBuilderList()
      {
        return getPoiFieldBuilder().getBuilderList();
      }

      /**
       * On first call it moves the list into a RepeatedFieldBuilder, passing whether the list is
       * owned (so the field builder knows whether it may mutate it), this builder as parent for
       * change notices, and the clean state; poi_ is then set to null so no path reads the stale
       * list.
       */
      private RepeatedFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> getPoiFieldBuilder()
      {
        if (this.poiBuilder_ == null) {
          this.poiBuilder_ = new RepeatedFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder>(this.poi_, (this.bitField0_ & 0x1) == 1, getParentForChildren(), isClean());

          this.poi_ = null;
        }
        return this.poiBuilder_;
      }
    }
  }

  /**
   * Immutable message with two required text fields, three optional integers, one optional text
   * field and three optional nested messages; one bit per field in bitField0_ records presence,
   * and text fields are held as String or ByteString and converted on demand.
   */
  public static final class SearchPoiInGeoObjectResponse extends GeneratedMessage
    implements SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponseOrBuilder
  {
    private static final SearchPoiInGeoObjectResponse defaultInstance = new SearchPoiInGeoObjectResponse(true);
    /**
     * Presence bits follow field numbers: field n uses bit 1 << (n-1). For example, total, field
     * 6, uses 0x20 = 32, and spellcorrect, field 9, uses 0x100 = 256.
     */
    private int bitField0_;
    public static final int SEARCHTIME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the raw ByteString read from the wire; the getters convert between
     * the two and cache the result.
     */
    private Object searchtime_;
    public static final int CACHE_FIELD_NUMBER = 2;
    private Object cache_;
    public static final int COUNT_FIELD_NUMBER = 3;
    private int count_;
    public static final int RECORD_FIELD_NUMBER = 4;
    private int record_;
    public static final int BOUNDS_FIELD_NUMBER = 5;
    private Object bounds_;
    public static final int TOTAL_FIELD_NUMBER = 6;
    private int total_;
    public static final int CENPOI_FIELD_NUMBER = 7;
    private CommonProtoBuf.POI cenpoi_;
    public static final int SEARCHRESULT_FIELD_NUMBER = 8;
    private SearchPoiInGeoObjectProtoBuf.SearchResult searchResult_;
    public static final int SPELLCORRECT_FIELD_NUMBER = 9;
    private CommonProtoBuf.Spellcorrect spellcorrect_;
    /**
     * Memo for isInitialized: -1 not computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Memo for getSerializedSize, -1 until first computed.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    static {
      // Fills the default instance with empty strings, zeros and default nested messages, so its
      // getters never return null.
      defaultInstance.initFields();
    }

    /**
     * Used only for the default instance; field setup happens in the static block above.
     */
    private SearchPoiInGeoObjectResponse(boolean noInit)
    {
    }

    private SearchPoiInGeoObjectResponse(Builder builder) {
      super(builder);
    }

    public static SearchPoiInGeoObjectResponse getDefaultInstance() {
      return defaultInstance;
    }

    public SearchPoiInGeoObjectResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectResponse_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable;
    }

    public boolean hasSearchtime()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    /**
     * Decodes the bytes as UTF-8 on the first call. The decoded String replaces the bytes only
     * when they are valid UTF-8, so invalid input keeps its original bytes for getSearchtimeBytes
     * and for writing, while this method still returns a decoded String on each call.
     */
    public String getSearchtime() {
      Object ref = this.searchtime_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.searchtime_ = s;
      }
      return s;
    }
    /**
     * The reverse conversion, used for writing: a String is encoded once and the ByteString
     * cached, so getSerializedSize and writeTo do not encode twice; a later getSearchtime then
     * decodes again.
     */
    private ByteString getSearchtimeBytes() {
      Object ref = this.searchtime_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.searchtime_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasCache() {
      return (this.bitField0_ & 0x2) == 2;
    }
    /**
     * Same on-demand String and ByteString conversion as searchtime.
     */
    public String getCache() {
      Object ref = this.cache_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.cache_ = s;
      }
      return s;
    }
    private ByteString getCacheBytes() {
      Object ref = this.cache_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.cache_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasCount() {
      return (this.bitField0_ & 0x4) == 4;
    }
    /**
     * Returns 0 when unset; hasCount is what tells an unset field from an explicit 0.
     */
    public int getCount() {
      return this.count_;
    }

    public boolean hasRecord() {
      return (this.bitField0_ & 0x8) == 8;
    }
    public int getRecord() {
      return this.record_;
    }

    public boolean hasBounds() {
      return (this.bitField0_ & 0x10) == 16;
    }
    /**
     * Same on-demand conversion as searchtime, applied to bounds.
     */
    public String getBounds() {
      Object ref = this.bounds_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.bounds_ = s;
      }
      return s;
    }
    private ByteString getBoundsBytes() {
      Object ref = this.bounds_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.bounds_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    public boolean hasTotal() {
      return (this.bitField0_ & 0x20) == 32;
    }
    public int getTotal() {
      return this.total_;
    }

    public boolean hasCenpoi() {
      return (this.bitField0_ & 0x40) == 64;
    }
    /**
     * Never null: when unset it is the POI default instance, set by initFields or by the builder.
     */
    public CommonProtoBuf.POI getCenpoi() {
      return this.cenpoi_;
    }
    public CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder() {
      return this.cenpoi_;
    }

    public boolean hasSearchResult() {
      return (this.bitField0_ & 0x80) == 128;
    }
    public SearchPoiInGeoObjectProtoBuf.SearchResult getSearchResult() {
      return this.searchResult_;
    }
    public SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder getSearchResultOrBuilder() {
      return this.searchResult_;
    }

    public boolean hasSpellcorrect() {
      return (this.bitField0_ & 0x100) == 256;
    }
    public CommonProtoBuf.Spellcorrect getSpellcorrect() {
      return this.spellcorrect_;
    }
    public CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder() {
      return this.spellcorrect_;
    }

    /**
     * The default instance gets empty strings, zeros and the default instances of each nested
     * type.
     */
    private void initFields() {
      this.searchtime_ = "";
      this.cache_ = "";
      this.count_ = 0;
      this.record_ = 0;
      this.bounds_ = "";
      this.total_ = 0;
      this.cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
      this.searchResult_ = SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
      this.spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
    }
    /**
     * Requires searchtime and cache to be present, and requires cenpoi and searchResult to be
     * initialized when they are present. For example, a response with searchtime set but cache
     * missing returns false and stores 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      if (!hasSearchtime()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCache()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if ((hasCenpoi()) && (!getCenpoi().isInitialized())) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if ((hasSearchResult()) && (!getSearchResult().isInitialized())) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      // Fields are written in field-number order and only when their presence bit is set, so unset
      // fields cost no bytes; text goes out through the cached ByteString.
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBytes(1, getSearchtimeBytes());
      }
      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, getCacheBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        // writeInt32 encodes a negative value as a ten-byte varint, so a count of -1 costs 11
        // bytes with its tag, while a count of 5 costs 2.
        output.writeInt32(3, this.count_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        output.writeInt32(4, this.record_);
      }
      if ((this.bitField0_ & 0x10) == 16) {
        output.writeBytes(5, getBoundsBytes());
      }
      if ((this.bitField0_ & 0x20) == 32) {
        output.writeInt32(6, this.total_);
      }
      if ((this.bitField0_ & 0x40) == 64) {
        output.writeMessage(7, this.cenpoi_);
      }
      if ((this.bitField0_ & 0x80) == 128) {
        output.writeMessage(8, this.searchResult_);
      }
      if ((this.bitField0_ & 0x100) == 256) {
        output.writeMessage(9, this.spellcorrect_);
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Mirrors writeTo field by field; a change to one must be made in the other as well, or the
     * length prefixes that enclosing messages write for this one will be wrong.
     */
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size += CodedOutputStream.computeBytesSize(1, getSearchtimeBytes());
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, getCacheBytes());
      }
      if ((this.bitField0_ & 0x4) == 4) {
        size += CodedOutputStream.computeInt32Size(3, this.count_);
      }
      if ((this.bitField0_ & 0x8) == 8) {
        size += CodedOutputStream.computeInt32Size(4, this.record_);
      }
      if ((this.bitField0_ & 0x10) == 16) {
        size += CodedOutputStream.computeBytesSize(5, getBoundsBytes());
      }
      if ((this.bitField0_ & 0x20) == 32) {
        size += CodedOutputStream.computeInt32Size(6, this.total_);
      }
      if ((this.bitField0_ & 0x40) == 64) {
        size += CodedOutputStream.computeMessageSize(7, this.cenpoi_);
      }
      if ((this.bitField0_ & 0x80) == 128) {
        size += CodedOutputStream.computeMessageSize(8, this.searchResult_);
      }
      if ((this.bitField0_ & 0x100) == 256) {
        size += CodedOutputStream.computeMessageSize(9, this.spellcorrect_);
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Same parse path as SearchResult: the whole input is read, then buildParsed throws
     * InvalidProtocolBufferException if searchtime or cache is missing or a present nested message
     * is incomplete.
     */
    public static SearchPoiInGeoObjectResponse parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static SearchPoiInGeoObjectResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchPoiInGeoObjectResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static SearchPoiInGeoObjectResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchPoiInGeoObjectResponse parseFrom(InputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static SearchPoiInGeoObjectResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed(); }

    /**
     * Returns null when the stream ends before a length prefix is read.
     */
    public static SearchPoiInGeoObjectResponse parseDelimitedFrom(InputStream input) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return (SearchPoiInGeoObjectResponse)builder.buildParsed();
      }
      return (SearchPoiInGeoObjectResponse)null;
    }
    public static SearchPoiInGeoObjectResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return (SearchPoiInGeoObjectResponse)builder.buildParsed();
      }
      return (SearchPoiInGeoObjectResponse)null;
    }

    public static SearchPoiInGeoObjectResponse parseFrom(CodedInputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static SearchPoiInGeoObjectResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed(); }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }

    /**
     * Copies every field the prototype has set into a fresh builder.
     */
    public static Builder newBuilder(SearchPoiInGeoObjectResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    /**
     * Mutable counterpart of the response: each nested message field lives either in its plain
     * field or, once its field builder is requested, in a SingleFieldBuilder, and from then on the
     * plain field is null.
     */
    public static final class Builder extends GeneratedMessage.Builder<SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.Builder>
      implements SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponseOrBuilder
    {
      /**
       * Same bit layout as the message's bitField0_; buildPartial copies the bits across one at a
       * time.
       */
      private int bitField0_;
      /**
       * Holds a String or ByteString, as in the message; parsed bytes stay bytes until a getter
       * decodes them.
       */
      private Object searchtime_ = "";

      private Object cache_ = "";
      private int count_;
      private int record_;
      private Object bounds_ = "";
      private int total_;
      private CommonProtoBuf.POI cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();

      /**
       * Null until getCenpoiFieldBuilder runs; after that it holds the value and cenpoi_ is null.
       */
      private SingleFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> cenpoiBuilder_;
      private SearchPoiInGeoObjectProtoBuf.SearchResult searchResult_ = SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();

      private SingleFieldBuilder<SearchPoiInGeoObjectProtoBuf.SearchResult, SearchPoiInGeoObjectProtoBuf.SearchResult.Builder, SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder> searchResultBuilder_;
      private CommonProtoBuf.Spellcorrect spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();

      private SingleFieldBuilder<CommonProtoBuf.Spellcorrect, CommonProtoBuf.Spellcorrect.Builder, CommonProtoBuf.SpellcorrectOrBuilder> spellcorrectBuilder_;

      public static final Descriptors.Descriptor getDescriptor()
      {
        return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectResponse_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable;
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      /**
       * With the base class's flag set, all three nested field builders are created immediately,
       * so only the builder-backed branches are used.
       */
      private void maybeForceBuilderInitialization()
      {
        if (SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.alwaysUseFieldBuilders) {
          getCenpoiFieldBuilder();
          getSearchResultFieldBuilder();
          getSpellcorrectFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field to its default and clears its bit; each mask is the complement of one
       * bit, for example -17 is ~0x10 and removes bounds. Nested fields in builder mode are
       * cleared inside their field builders, which stay in place.
       */
      public Builder clear() {
        super.clear();
        this.searchtime_ = "";
        this.bitField0_ &= -2;
        this.cache_ = "";
        this.bitField0_ &= -3;
        this.count_ = 0;
        this.bitField0_ &= -5;
        this.record_ = 0;
        this.bitField0_ &= -9;
        this.bounds_ = "";
        this.bitField0_ &= -17;
        this.total_ = 0;
        this.bitField0_ &= -33;
        if (this.cenpoiBuilder_ == null) {
          this.cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
        } else {
          this.cenpoiBuilder_.clear();
        }
        this.bitField0_ &= -65;
        if (this.searchResultBuilder_ == null) {
          this.searchResult_ = SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
        } else {
          this.searchResultBuilder_.clear();
        }
        this.bitField0_ &= -129;
        if (this.spellcorrectBuilder_ == null) {
          this.spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
        } else {
          this.spellcorrectBuilder_.clear();
        }
        this.bitField0_ &= -257;
        return this;
      }

      /**
       * Copies through buildPartial, so a builder that lacks required fields can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDescriptor();
      }

      public SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse getDefaultInstanceForType() {
        return SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance();
      }

      /**
       * Throws the unchecked UninitializedMessageException when searchtime or cache is missing or
       * a present cenpoi or searchResult is incomplete.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse build() {
        SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same check as build, reported as a checked parse error for the parse methods.
       */
      private SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse buildParsed()
        throws InvalidProtocolBufferException
      {
        SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }

        return result;
      }

      /**
       * Copies every value, set or not, and passes on presence only through the bits. For example,
       * a builder with bits 0x1|0x4 yields a message whose hasSearchtime and hasCount are true and
       * whose other has-methods are false, whatever the other fields hold.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse buildPartial() {
        SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse result = new SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 1;
        }
        // The String or ByteString object is shared, not copied; both types are immutable.
        result.searchtime_ = this.searchtime_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 2;
        }
        result.cache_ = this.cache_;
        if ((from_bitField0_ & 0x4) == 4) {
          to_bitField0_ |= 4;
        }
        result.count_ = this.count_;
        if ((from_bitField0_ & 0x8) == 8) {
          to_bitField0_ |= 8;
        }
        result.record_ = this.record_;
        if ((from_bitField0_ & 0x10) == 16) {
          to_bitField0_ |= 16;
        }
        result.bounds_ = this.bounds_;
        if ((from_bitField0_ & 0x20) == 32) {
          to_bitField0_ |= 32;
        }
        result.total_ = this.total_;
        if ((from_bitField0_ & 0x40) == 64) {
          to_bitField0_ |= 64;
        }
        // In builder mode the nested builder is built here, so edits made afterwards through
        // getCenpoiBuilder do not reach this result.
        if (this.cenpoiBuilder_ == null)
          result.cenpoi_ = this.cenpoi_;
        else {
          result.cenpoi_ = this.cenpoiBuilder_.build();
        }
        if ((from_bitField0_ & 0x80) == 128) {
          to_bitField0_ |= 128;
        }
        if (this.searchResultBuilder_ == null)
          result.searchResult_ = this.searchResult_;
        else {
          result.searchResult_ = this.searchResultBuilder_.build();
        }
        if ((from_bitField0_ & 0x100) == 256) {
          to_bitField0_ |= 256;
        }
        if (this.spellcorrectBuilder_ == null)
          result.spellcorrect_ = this.spellcorrect_;
        else {
          result.spellcorrect_ = this.spellcorrectBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse)) {
          return mergeFrom((SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * Scalars and text from other overwrite this builder's values, while nested messages merge
       * field by field through the merge methods; only fields that other has set are touched.
       */
      public Builder mergeFrom(SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse other) {
        if (other == SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance()) {
          return this;
        }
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
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same rules as the message's isInitialized, recomputed on each call because the builder can
       * still change.
       */
      public final boolean isInitialized() {
        if (!hasSearchtime()) {
          return false;
        }
        if (!hasCache()) {
          return false;
        }
        if ((hasCenpoi()) && (!getCenpoi().isInitialized()))
          return false;
        if ((hasSearchResult()) && (!getSearchResult().isInitialized()))
        {
          return false;
        }return true;
      }

      /**
       * Tags follow (field << 3) | wire type: 10, 18 and 42 are fields 1, 2 and 5 as
       * length-delimited bytes; 24, 32 and 48 are fields 3, 4 and 6 as varints; 58, 66 and 74 are
       * the nested messages 7, 8 and 9. A later occurrence of a scalar field overwrites an earlier
       * one.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag) {
          case 0:
            this.setUnknownFields(unknownFields.build());
            this.onChanged();
            return this;
          case 10:
            this.bitField0_ |= 1;
            // The raw bytes are stored without any UTF-8 check; decoding waits until getSearchtime
            // is called.
            this.searchtime_ = input.readBytes();

            break;
          case 18:
            this.bitField0_ |= 2;
            this.cache_ = input.readBytes();

            break;
          case 24:
            this.bitField0_ |= 4;
            this.count_ = input.readInt32();

            break;
          case 32:
            this.bitField0_ |= 8;
            this.record_ = input.readInt32();

            break;
          case 42:
            this.bitField0_ |= 16;
            this.bounds_ = input.readBytes();

            break;
          case 48:
            this.bitField0_ |= 32;
            this.total_ = input.readInt32();

            break;
          // If cenpoi is already present, its fields are merged in first, so two occurrences of
          // field 7 combine instead of the last replacing the first, as protobuf requires for
          // singular embedded messages.
          case 58: {
            CommonProtoBuf.POI.Builder subBuilder = CommonProtoBuf.POI.newBuilder();
            if (hasCenpoi()) {
              subBuilder.mergeFrom(getCenpoi());
            }
            input.readMessage(subBuilder, extensionRegistry);
            // setCenpoi also sets presence bit 0x40, which this case does not set itself.
            setCenpoi(subBuilder.buildPartial());

            break;
          }
          case 66: {
            // Same merge-then-replace handling for field 8; setSearchResult sets bit 0x80.
            SearchPoiInGeoObjectProtoBuf.SearchResult.Builder subBuilder = SearchPoiInGeoObjectProtoBuf.SearchResult.newBuilder();
            if (hasSearchResult()) {
              subBuilder.mergeFrom(getSearchResult());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSearchResult(subBuilder.buildPartial());

            break;
          }
          case 74: {
            // Same handling for field 9; setSpellcorrect sets bit 0x100.
            CommonProtoBuf.Spellcorrect.Builder subBuilder = CommonProtoBuf.Spellcorrect.newBuilder();
            if (hasSpellcorrect()) {
              subBuilder.mergeFrom(getSpellcorrect());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSpellcorrect(subBuilder.buildPartial());

            break;
          }
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              this.setUnknownFields(unknownFields.build());
              this.onChanged();
              return this;
            }
          }
        }
      }

      public boolean hasSearchtime() {
        return (this.bitField0_ & 0x1) == 1;
      }

      /**
       * Unlike the message getter, this caches the decoded String whatever the bytes contain, so
       * after the call the original bytes are no longer kept in the builder.
       */
      public String getSearchtime() { Object ref = this.searchtime_;
        if (!(ref instanceof String)) {
          String s = ((ByteString)ref).toStringUtf8();
          this.searchtime_ = s;
          return s;
        }
        return (String)ref;
      }

      /**
       * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
       */
      public Builder setSearchtime(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 1;
        this.searchtime_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's value, the empty string from initFields, and clears bit
       * 0x1; build then fails until searchtime is set again, because isInitialized requires it.
       */
      public Builder clearSearchtime() {
        this.bitField0_ &= -2;
        this.searchtime_ = SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance().getSearchtime();
        onChanged();
        return this;
      }
      /**
       * Package-private byte setter: it stores the bytes as given, without decoding or a null
       * check.
       */
      void setSearchtime(ByteString value) {
        this.bitField0_ |= 1;
        this.searchtime_ = value;
        onChanged();
      }

      public boolean hasCache() {
        return (this.bitField0_ & 0x2) == 2;
      }
      public String getCache() {
        Object ref = this.cache_;
        if (!(ref instanceof String)) {
          String s = ((ByteString)ref).toStringUtf8();
          this.cache_ = s;
          return s;
        }
        return (String)ref;
      }
      /**
       * Same null check and bit handling as setSearchtime, using bit 0x2.
       */
      public Builder setCache(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.cache_ = value;
        onChanged();
        return this;
      }
      public Builder clearCache() {
        this.bitField0_ &= -3;
        this.cache_ = SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance().getCache();
        onChanged();
        return this;
      }
      void setCache(ByteString value) {
        this.bitField0_ |= 2;
        this.cache_ = value;
        onChanged();
      }

      public boolean hasCount() {
        return (this.bitField0_ & 0x4) == 4;
      }
      public int getCount() {
        return this.count_;
      }
      /**
       * Accepts any int, negatives included; presence is set even for 0, so hasCount then returns
       * true.
       */
      public Builder setCount(int value) {
        this.bitField0_ |= 4;
        this.count_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x4 and restores 0, making the field absent again on the wire.
       */
      public Builder clearCount() {
        this.bitField0_ &= -5;
        this.count_ = 0;
        onChanged();
        return this;
      }

      public boolean hasRecord() {
        return (this.bitField0_ & 0x8) == 8;
      }
      public int getRecord() {
        return this.record_;
      }
      public Builder setRecord(int value) {
        this.bitField0_ |= 8;
        this.record_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecord() {
        this.bitField0_ &= -9;
        this.record_ = 0;
        onChanged();
        return this;
      }

      public boolean hasBounds() {
        return (this.bitField0_ & 0x10) == 16;
      }
      public String getBounds() {
        Object ref = this.bounds_;
        if (!(ref instanceof String)) {
          String s = ((ByteString)ref).toStringUtf8();
          this.bounds_ = s;
          return s;
        }
        return (String)ref;
      }
      /**
       * Same null check and bit handling as the other text setters, using bit 0x10.
       */
      public Builder setBounds(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 16;
        this.bounds_ = value;
        onChanged();
        return this;
      }
      public Builder clearBounds() {
        this.bitField0_ &= -17;
        this.bounds_ = SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance().getBounds();
        onChanged();
        return this;
      }
      void setBounds(ByteString value) {
        this.bitField0_ |= 16;
        this.bounds_ = value;
        onChanged();
      }

      public boolean hasTotal() {
        return (this.bitField0_ & 0x20) == 32;
      }
      public int getTotal() {
        return this.total_;
      }
      /**
       * Accepts any int and sets bit 0x20, even for 0.
       */
      public Builder setTotal(int value) {
        this.bitField0_ |= 32;
        this.total_ = value;
        onChanged();
        return this;
      }
      public Builder clearTotal() {
        this.bitField0_ &= -33;
        this.total_ = 0;
        onChanged();
        return this;
      }

      public boolean hasCenpoi() {
        return (this.bitField0_ & 0x40) == 64;
      }
      /**
       * Reads from whichever store is active; in builder mode the field builder supplies its
       * current message.
       */
      public CommonProtoBuf.POI getCenpoi() {
        if (this.cenpoiBuilder_ == null) {
          return this.cenpoi_;
        }
        return this.cenpoiBuilder_.getMessage();
      }

      /**
       * Replaces the whole nested message; the plain-field path rejects null, the builder path
       * passes the value to the field builder, and both set bit 0x40.
       */
      public Builder setCenpoi(CommonProtoBuf.POI value) {
        if (this.cenpoiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.cenpoi_ = value;
          onChanged();
        } else {
          this.cenpoiBuilder_.setMessage(value);
        }
        this.bitField0_ |= 64;
        return this;
      }
      /**
       * builderForValue.build() throws if that POI builder lacks required fields, and in that case
       * nothing here changes.
       */
      public Builder setCenpoi(CommonProtoBuf.POI.Builder builderForValue) {
        if (this.cenpoiBuilder_ == null) {
          this.cenpoi_ = builderForValue.build();
          onChanged();
        } else {
          this.cenpoiBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 64;
        return this;
      }
      /**
       * Merges only when a cenpoi is already present and is not the POI default instance,
       * otherwise it adopts the value as given; the default test is by identity, so a separately
       * built empty POI is merged into, which gives the same content.
       */
      public Builder mergeCenpoi(CommonProtoBuf.POI value) {
        if (this.cenpoiBuilder_ == null) {
          if (((this.bitField0_ & 0x40) == 64) && (this.cenpoi_ != CommonProtoBuf.POI.getDefaultInstance()))
          {
            this.cenpoi_ = CommonProtoBuf.POI.newBuilder(this.cenpoi_).mergeFrom(value).buildPartial();
          }
          else
          {
            this.cenpoi_ = value;
          }

          onChanged();
        } else {
          this.cenpoiBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 64;
        return this;
      }
      /**
       * Restores the default POI in whichever store is active and clears bit 0x40; the field
       * builder, if any, stays in place.
       */
      public Builder clearCenpoi() {
        if (this.cenpoiBuilder_ == null) {
          this.cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
          onChanged();
        } else {
          this.cenpoiBuilder_.clear();
        }
        this.bitField0_ &= -65;
        return this;
      }
      /**
       * Marks cenpoi as present before returning, so even an untouched nested builder makes the
       * built response carry field 7 with default content.
       */
      public CommonProtoBuf.POI.Builder getCenpoiBuilder() {
        this.bitField0_ |= 64;
        onChanged();
        return (CommonProtoBuf.POI.Builder)getCenpoiFieldBuilder().getBuilder();
      }

      public CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder() {
        if (this.cenpoiBuilder_ != null) {
          return (CommonProtoBuf.POIOrBuilder)this.cenpoiBuilder_.getMessageOrBuilder();
        }
        return this.cenpoi_;
      }

      /**
       * Moves the current value into a SingleFieldBuilder with this builder as parent; cenpoi_
       * becomes null, and every accessor then goes through cenpoiBuilder_.
       */
      private SingleFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> getCenpoiFieldBuilder()
      {
        if (this.cenpoiBuilder_ == null) {
          this.cenpoiBuilder_ = new SingleFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder>(this.cenpoi_, getParentForChildren(), isClean());

          this.cenpoi_ = null;
        }
        return this.cenpoiBuilder_;
      }

      public boolean hasSearchResult() {
        return (this.bitField0_ & 0x80) == 128;
      }
      /**
       * Same two-store read as getCenpoi, for field 8.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchResult getSearchResult() {
        if (this.searchResultBuilder_ == null) {
          return this.searchResult_;
        }
        return this.searchResultBuilder_.getMessage();
      }

      /**
       * Same replace rules as setCenpoi, setting bit 0x80.
       */
      public Builder setSearchResult(SearchPoiInGeoObjectProtoBuf.SearchResult value) {
        if (this.searchResultBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.searchResult_ = value;
          onChanged();
        } else {
          this.searchResultBuilder_.setMessage(value);
        }
        this.bitField0_ |= 128;
        return this;
      }
      public Builder setSearchResult(SearchPoiInGeoObjectProtoBuf.SearchResult.Builder builderForValue) {
        if (this.searchResultBuilder_ == null) {
          this.searchResult_ = builderForValue.build();
          onChanged();
        } else {
          this.searchResultBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 128;
        return this;
      }
      /**
       * Merging into an existing non-default value joins the POI lists, because SearchResult's
       * merge appends; for example, 2 existing POIs merged with 3 give 5.
       */
      public Builder mergeSearchResult(SearchPoiInGeoObjectProtoBuf.SearchResult value) {
        if (this.searchResultBuilder_ == null) {
          if (((this.bitField0_ & 0x80) == 128) && (this.searchResult_ != SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance()))
          {
            this.searchResult_ = SearchPoiInGeoObjectProtoBuf.SearchResult.newBuilder(this.searchResult_).mergeFrom(value).buildPartial();
          }
          else
          {
            this.searchResult_ = value;
          }

          onChanged();
        } else {
          this.searchResultBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 128;
        return this;
      }
      /**
       * Restores the default SearchResult and clears bit 0x80.
       */
      public Builder clearSearchResult() {
        if (this.searchResultBuilder_ == null) {
          this.searchResult_ = SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
          onChanged();
        } else {
          this.searchResultBuilder_.clear();
        }
        this.bitField0_ &= -129;
        return this;
      }
      /**
       * Marks searchResult as present before returning its nested builder, even if the caller
       * never edits it.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchResult.Builder getSearchResultBuilder() {
        this.bitField0_ |= 128;
        onChanged();
        return (SearchPoiInGeoObjectProtoBuf.SearchResult.Builder)getSearchResultFieldBuilder().getBuilder();
      }

      public SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder getSearchResultOrBuilder() {
        if (this.searchResultBuilder_ != null) {
          return (SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder)this.searchResultBuilder_.getMessageOrBuilder();
        }
        return this.searchResult_;
      }

      /**
       * Same move into a SingleFieldBuilder as getCenpoiFieldBuilder; searchResult_ becomes null
       * afterwards.
       */
      private SingleFieldBuilder<SearchPoiInGeoObjectProtoBuf.SearchResult, SearchPoiInGeoObjectProtoBuf.SearchResult.Builder, SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder> getSearchResultFieldBuilder()
      {
        if (this.searchResultBuilder_ == null) {
          this.searchResultBuilder_ = new SingleFieldBuilder<SearchPoiInGeoObjectProtoBuf.SearchResult, SearchPoiInGeoObjectProtoBuf.SearchResult.Builder, SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder>(this.searchResult_, getParentForChildren(), isClean());

          this.searchResult_ = null;
        }
        return this.searchResultBuilder_;
      }

      public boolean hasSpellcorrect() {
        return (this.bitField0_ & 0x100) == 256;
      }
      /**
       * Same two-store read as getCenpoi, for field 9.
       */
      public CommonProtoBuf.Spellcorrect getSpellcorrect() {
        if (this.spellcorrectBuilder_ == null) {
          return this.spellcorrect_;
        }
        return (CommonProtoBuf.Spellcorrect)this.spellcorrectBuilder_.getMessage();
      }

      /**
       * Same replace rules as setCenpoi, setting bit 0x100.
       */
      public Builder setSpellcorrect(CommonProtoBuf.Spellcorrect value)
      {
        if (this.spellcorrectBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.spellcorrect_ = value;
          onChanged();
        } else {
          this.spellcorrectBuilder_.setMessage(value);
        }
        this.bitField0_ |= 256;
        return this;
      }

      public Builder setSpellcorrect(CommonProtoBuf.Spellcorrect.Builder builderForValue) {
        if (this.spellcorrectBuilder_ == null) {
          this.spellcorrect_ = builderForValue.build();
          onChanged();
        } else {
          this.spellcorrectBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 256;
        return this;
      }

      /**
       * Merges into an existing non-default spellcorrect, otherwise adopts the value as given; bit
       * 0x100 is set in every case.
       */
      public Builder mergeSpellcorrect(CommonProtoBuf.Spellcorrect value)
      {
        if (this.spellcorrectBuilder_ == null) {
          if (((this.bitField0_ & 0x100) == 256) && (this.spellcorrect_ != CommonProtoBuf.Spellcorrect.getDefaultInstance()))
          {
            this.spellcorrect_ = CommonProtoBuf.Spellcorrect.newBuilder(this.spellcorrect_).mergeFrom(value).buildPartial();
          }
          else
          {
            this.spellcorrect_ = value;
          }

          onChanged();
        } else {
          this.spellcorrectBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 256;
        return this;
      }
      /**
       * Restores the default Spellcorrect and clears bit 0x100.
       */
      public Builder clearSpellcorrect() {
        if (this.spellcorrectBuilder_ == null) {
          this.spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
          onChanged();
        } else {
          this.spellcorrectBuilder_.clear();
        }
        this.bitField0_ &= -257;
        return this;
      }
      /**
       * Marks spellcorrect as present before returning the nested builder.
       */
      public CommonProtoBuf.Spellcorrect.Builder getSpellcorrectBuilder() {
        this.bitField0_ |= 256;
        onChanged();
        return (CommonProtoBuf.Spellcorrect.Builder)getSpellcorrectFieldBuilder().getBuilder();
      }

      public CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder() {
        if (this.spellcorrectBuilder_ != null) {
          return (CommonProtoBuf.SpellcorrectOrBuilder)this.spellcorrectBuilder_.getMessageOrBuilder();
        }
        return this.spellcorrect_;
      }

      /**
       * Same move into a SingleFieldBuilder; spellcorrect_ becomes null afterwards.
       */
      private SingleFieldBuilder<CommonProtoBuf.Spellcorrect, CommonProtoBuf.Spellcorrect.Builder, CommonProtoBuf.SpellcorrectOrBuilder> getSpellcorrectFieldBuilder()
      {
        if (this.spellcorrectBuilder_ == null) {
          this.spellcorrectBuilder_ = new SingleFieldBuilder<CommonProtoBuf.Spellcorrect, CommonProtoBuf.Spellcorrect.Builder, CommonProtoBuf.SpellcorrectOrBuilder>(this.spellcorrect_, getParentForChildren(), isClean());

          this.spellcorrect_ = null;
        }
        return this.spellcorrectBuilder_;
      }
    }
  }

  /**
   * Read accessors shared by the response message and its builder, so code that only reads can
   * accept either one.
   */
  public static abstract interface SearchPoiInGeoObjectResponseOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasSearchtime();

    public abstract String getSearchtime();

    public abstract boolean hasCache();

    public abstract String getCache();

    public abstract boolean hasCount();

    public abstract int getCount();

    public abstract boolean hasRecord();

    public abstract int getRecord();

    public abstract boolean hasBounds();

    public abstract String getBounds();

    public abstract boolean hasTotal();

    public abstract int getTotal();

    public abstract boolean hasCenpoi();

    public abstract CommonProtoBuf.POI getCenpoi();

    public abstract CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder();

    public abstract boolean hasSearchResult();

    public abstract SearchPoiInGeoObjectProtoBuf.SearchResult getSearchResult();

    public abstract SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder getSearchResultOrBuilder();

    public abstract boolean hasSpellcorrect();

    public abstract CommonProtoBuf.Spellcorrect getSpellcorrect();

    public abstract CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder();
  }

  /**
   * Immutable request with two required fields: a nested Common message as field 1 and a text
   * field as field 2.
   */
  public static final class SearchPoiInGeoObjectRequest extends GeneratedMessage
    implements SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequestOrBuilder
  {
    private static final SearchPoiInGeoObjectRequest defaultInstance = new SearchPoiInGeoObjectRequest(true);
    /**
     * Bit 0x1 marks common as present and bit 0x2 marks spatialXml.
     */
    private int bitField0_;
    public static final int COMMON_FIELD_NUMBER = 1;
    private CommonProtoBuf.Common common_;
    public static final int SPATIALXML_FIELD_NUMBER = 2;
    /**
     * Holds a String or the raw ByteString read from the wire, converted on demand like the
     * response's text fields.
     */
    private Object spatialXml_;
    /**
     * Memo for isInitialized: -1 not computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    static {
      // Gives the default instance the default Common and an empty string, so its getters never
      // return null.
      defaultInstance.initFields();
    }

    private SearchPoiInGeoObjectRequest(boolean noInit)
    {
    }

    private SearchPoiInGeoObjectRequest(Builder builder) {
      super(builder);
    }

    public static SearchPoiInGeoObjectRequest getDefaultInstance() {
      return defaultInstance;
    }

    public SearchPoiInGeoObjectRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectRequest_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable;
    }

    public boolean hasCommon()
    {
      return (this.bitField0_ & 0x1) == 1;
    }
    /**
     * Never null: when unset it is the Common default instance.
     */
    public CommonProtoBuf.Common getCommon() {
      return this.common_;
    }
    public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
      return this.common_;
    }

    public boolean hasSpatialXml() {
      return (this.bitField0_ & 0x2) == 2;
    }
    /**
     * Decodes on first call and caches the String only when the bytes are valid UTF-8, so invalid
     * bytes are kept for writing.
     */
    public String getSpatialXml() {
      Object ref = this.spatialXml_;
      if ((ref instanceof String)) {
        return (String)ref;
      }
      ByteString bs = (ByteString)ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        this.spatialXml_ = s;
      }
      return s;
    }
    /**
     * Encodes a String once and caches the ByteString for sizing and writing.
     */
    private ByteString getSpatialXmlBytes() {
      Object ref = this.spatialXml_;
      if ((ref instanceof String)) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.spatialXml_ = b;
        return b;
      }
      return (ByteString)ref;
    }

    private void initFields() {
      this.common_ = CommonProtoBuf.Common.getDefaultInstance();
      this.spatialXml_ = "";
    }
    /**
     * Both presence checks come before the nested check, so an absent common is reported without
     * inspecting its default value. For example, common set but spatialXml missing returns false
     * and stores 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      if (!hasCommon()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSpatialXml()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!getCommon().isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes common and then spatialXml, each only when its bit is set, followed by unknown
     * fields.
     */
    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeMessage(1, this.common_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, getSpatialXmlBytes());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Mirrors writeTo; for example, a 300-byte spatialXml costs 1 tag byte + 2 length bytes + 300
     * = 303.
     */
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((this.bitField0_ & 0x1) == 1) {
        size += CodedOutputStream.computeMessageSize(1, this.common_);
      }
      if ((this.bitField0_ & 0x2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, getSpatialXmlBytes());
      }
      size += getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    /**
     * Same parse path as the other messages; buildParsed throws InvalidProtocolBufferException if
     * common or spatialXml is missing or common is incomplete.
     */
    public static SearchPoiInGeoObjectRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static SearchPoiInGeoObjectRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchPoiInGeoObjectRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }
    public static SearchPoiInGeoObjectRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchPoiInGeoObjectRequest parseFrom(InputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static SearchPoiInGeoObjectRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed(); }

    /**
     * Returns null when the stream ends before a length prefix is read.
     */
    public static SearchPoiInGeoObjectRequest parseDelimitedFrom(InputStream input) throws IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return (SearchPoiInGeoObjectRequest)builder.buildParsed();
      }
      return (SearchPoiInGeoObjectRequest)null;
    }
    public static SearchPoiInGeoObjectRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return (SearchPoiInGeoObjectRequest)builder.buildParsed();
      }
      return (SearchPoiInGeoObjectRequest)null;
    }

    public static SearchPoiInGeoObjectRequest parseFrom(CodedInputStream input) throws IOException {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }
    public static SearchPoiInGeoObjectRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException { return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed(); }

    public static Builder newBuilder() {
      return Builder.create();
    }
    public Builder newBuilderForType() { return newBuilder(); }

    public static Builder newBuilder(SearchPoiInGeoObjectRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() {
      return newBuilder(this);
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    /**
     * Mutable counterpart of the request; common follows the same plain-field or field-builder
     * scheme as the response's nested messages.
     */
    public static final class Builder extends GeneratedMessage.Builder<SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.Builder>
      implements SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequestOrBuilder
    {
      /**
       * Same bit layout as the request's bitField0_: 0x1 common, 0x2 spatialXml.
       */
      private int bitField0_;
      private CommonProtoBuf.Common common_ = CommonProtoBuf.Common.getDefaultInstance();

      /**
       * Null until getCommonFieldBuilder runs; after that it holds the value and common_ is null.
       */
      private SingleFieldBuilder<CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder> commonBuilder_;
      private Object spatialXml_ = "";

      public static final Descriptors.Descriptor getDescriptor()
      {
        return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectRequest_descriptor;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return SearchPoiInGeoObjectProtoBuf.internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable;
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * With the base class's flag set, the Common field builder is created immediately.
       */
      private void maybeForceBuilderInitialization() {
        if (SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.alwaysUseFieldBuilders)
          getCommonFieldBuilder();
      }

      private static Builder create()
      {
        return new Builder();
      }

      /**
       * Clears common in whichever store is active and resets spatialXml to the empty string; -2
       * and -3 drop bits 0x1 and 0x2.
       */
      public Builder clear() {
        super.clear();
        if (this.commonBuilder_ == null) {
          this.common_ = CommonProtoBuf.Common.getDefaultInstance();
        } else {
          this.commonBuilder_.clear();
        }
        this.bitField0_ &= -2;
        this.spatialXml_ = "";
        this.bitField0_ &= -3;
        return this;
      }

      /**
       * Copies through buildPartial, so an incomplete builder can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDescriptor();
      }

      public SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest getDefaultInstanceForType() {
        return SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDefaultInstance();
      }

      /**
       * Throws the unchecked UninitializedMessageException when common or spatialXml is missing or
       * common is incomplete.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest build() {
        SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same check, reported as InvalidProtocolBufferException for the parse methods.
       */
      private SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest buildParsed()
        throws InvalidProtocolBufferException
      {
        SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }

        return result;
      }

      /**
       * Same bit-by-bit transfer as the response builder; common is built from its field builder
       * when one exists, and spatialXml is shared as a String or ByteString.
       */
      public SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest buildPartial() {
        SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest result = new SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 1;
        }
        if (this.commonBuilder_ == null)
          result.common_ = this.common_;
        else {
          result.common_ = this.commonBuilder_.build();
        }
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 2;
        }
        result.spatialXml_ = this.spatialXml_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest)) {
          return mergeFrom((SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest)other);
        }
        super.mergeFrom(other);
        return this;
      }

      /**
       * common merges field by field through mergeCommon, while spatialXml from other overwrites
       * this builder's value.
       */
      public Builder mergeFrom(SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest other) {
        if (other == SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDefaultInstance()) {
          return this;
        }
        if (other.hasCommon()) {
          mergeCommon(other.getCommon());
        }
        if (other.hasSpatialXml()) {
          setSpatialXml(other.getSpatialXml());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Same rules as the message's isInitialized, recomputed on each call.
       */
      public final boolean isInitialized() {
        if (!hasCommon()) {
          return false;
        }
        if (!hasSpatialXml()) {
          return false;
        }
        if (!getCommon().isInitialized()) {
          return false;
        }
        return true;
      }

      /**
       * Tag 10 is field 1 (common, length-delimited) and 18 is field 2 (spatialXml); a repeated
       * common merges into the value already read.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag) {
          case 0:
            this.setUnknownFields(unknownFields.build());
            this.onChanged();
            return this;
          case 10:
            CommonProtoBuf.Common.Builder subBuilder = CommonProtoBuf.Common.newBuilder();
            if (hasCommon()) {
              subBuilder.mergeFrom(getCommon());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setCommon(subBuilder.buildPartial());

            break;
          case 18:
            this.bitField0_ |= 2;
            // Raw bytes are stored without a UTF-8 check; decoding waits for getSpatialXml.
            this.spatialXml_ = input.readBytes();

            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              this.setUnknownFields(unknownFields.build());
              this.onChanged();
              return this;
            }
          }
        }
      }

      public boolean hasCommon()
      {
        return (this.bitField0_ & 0x1) == 1;
      }
      public CommonProtoBuf.Common getCommon() {
        if (this.commonBuilder_ == null) {
          return this.common_;
        }
        return this.commonBuilder_.getMessage();
      }

      /**
       * Replaces common; the plain-field path rejects null, and both paths set bit 0x1.
       */
      public Builder setCommon(CommonProtoBuf.Common value) {
        if (this.commonBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          this.common_ = value;
          onChanged();
        } else {
          this.commonBuilder_.setMessage(value);
        }
        this.bitField0_ |= 1;
        return this;
      }
      /**
       * builderForValue.build() throws if that Common builder is incomplete, leaving this builder
       * unchanged.
       */
      public Builder setCommon(CommonProtoBuf.Common.Builder builderForValue) {
        if (this.commonBuilder_ == null) {
          this.common_ = builderForValue.build();
          onChanged();
        } else {
          this.commonBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 1;
        return this;
      }
      /**
       * Merges only into a present, non-default common, otherwise adopts the value as given; bit
       * 0x1 is set in every case.
       */
      public Builder mergeCommon(CommonProtoBuf.Common value) {
        if (this.commonBuilder_ == null) {
          if (((this.bitField0_ & 0x1) == 1) && (this.common_ != CommonProtoBuf.Common.getDefaultInstance()))
          {
            this.common_ = CommonProtoBuf.Common.newBuilder(this.common_).mergeFrom(value).buildPartial();
          }
          else
          {
            this.common_ = value;
          }

          onChanged();
        } else {
          this.commonBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 1;
        return this;
      }
      /**
       * Restores the default Common and clears bit 0x1, so build fails until common is set again.
       */
      public Builder clearCommon() {
        if (this.commonBuilder_ == null) {
          this.common_ = CommonProtoBuf.Common.getDefaultInstance();
          onChanged();
        } else {
          this.commonBuilder_.clear();
        }
        this.bitField0_ &= -2;
        return this;
      }
      /**
       * Marks common as present before returning the nested builder, even if the caller never
       * edits it.
       */
      public CommonProtoBuf.Common.Builder getCommonBuilder() {
        this.bitField0_ |= 1;
        onChanged();
        return (CommonProtoBuf.Common.Builder)getCommonFieldBuilder().getBuilder();
      }

      public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
        if (this.commonBuilder_ != null) {
          return (CommonProtoBuf.CommonOrBuilder)this.commonBuilder_.getMessageOrBuilder();
        }
        return this.common_;
      }

      /**
       * Moves the current Common into a SingleFieldBuilder with this builder as parent; common_
       * becomes null afterwards.
       */
      private SingleFieldBuilder<CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder> getCommonFieldBuilder()
      {
        if (this.commonBuilder_ == null) {
          this.commonBuilder_ = new SingleFieldBuilder<CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder>(this.common_, getParentForChildren(), isClean());

          this.common_ = null;
        }
        return this.commonBuilder_;
      }

      public boolean hasSpatialXml() {
        return (this.bitField0_ & 0x2) == 2;
      }
      /**
       * Caches the decoded String whatever the bytes contain, so the builder no longer keeps the
       * original bytes.
       */
      public String getSpatialXml() {
        Object ref = this.spatialXml_;
        if (!(ref instanceof String)) {
          String s = ((ByteString)ref).toStringUtf8();
          this.spatialXml_ = s;
          return s;
        }
        return (String)ref;
      }
      /**
       * Null is rejected before bit 0x2 is set, so a failed call leaves the builder unchanged.
       */
      public Builder setSpatialXml(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.spatialXml_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's empty string and clears bit 0x2; build then fails because
       * spatialXml is required.
       */
      public Builder clearSpatialXml() {
        this.bitField0_ &= -3;
        this.spatialXml_ = SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDefaultInstance().getSpatialXml();
        onChanged();
        return this;
      }
      /**
       * Package-private byte setter that stores the bytes as given, without decoding or a null
       * check.
       */
      void setSpatialXml(ByteString value) {
        this.bitField0_ |= 2;
        this.spatialXml_ = value;
        onChanged();
      }
    }
  }

  /**
   * Read accessors shared by the request message and its builder.
   */
  public static abstract interface SearchPoiInGeoObjectRequestOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract CommonProtoBuf.Common getCommon();

    public abstract CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();

    public abstract boolean hasSpatialXml();

    public abstract String getSpatialXml();
  }

  /**
   * Read accessors for the POI list, shared by SearchResult and its builder; the index-taking
   * methods expect 0..getPoiCount()-1.
   */
  public static abstract interface SearchResultOrBuilder extends MessageOrBuilder
  {
    public abstract List<CommonProtoBuf.POI> getPoiList();

    public abstract CommonProtoBuf.POI getPoi(int paramInt);

    public abstract int getPoiCount();

    public abstract List<? extends CommonProtoBuf.POIOrBuilder> getPoiOrBuilderList();

    public abstract CommonProtoBuf.POIOrBuilder getPoiOrBuilder(int paramInt);
  }
}
