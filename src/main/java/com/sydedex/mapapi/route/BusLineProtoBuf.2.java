package com.sydedex.mapapi.route;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Holder for the generated protobuf message types; BusLine is the only one here and its fields are
 * all strings.
 */
public final class BusLineProtoBuf {

	/**
	 * Each string field lives in an Object slot so it can hold either the raw bytes read off the
	 * wire or a decoded String. Presence is tracked separately in bitField0_ and bitField1_,
	 * because fifty fields do not fit in one 32-bit int.
	 */
	public static final class BusLine extends GeneratedMessage implements BusLineOrBuilder {
		private Object air_;
		private Object autoTicket_;
		private Object basicPrice_;
		/**
		 * Bits 0x1 through 0x80000000 mark length_ through timeInterval4_, in field-number order.
		 * bitField1_ carries on from interval4_ at 0x1 up to xys_ at 0x10000.
		 */
		private int bitField0_;
		private int bitField1_;
		private Object commutationTicket_;
		private Object company_;
		private Object dataSource_;
		private Object description_;
		private Object doubleDeck_;
		private Object endTime_;
		private Object expressWay_;
		private Object frontName_;
		private Object frontSpell_;
		private Object gpsfileId_;
		private Object icCard_;
		private Object interval1_;
		private Object interval2_;
		private Object interval3_;
		private Object interval4_;
		private Object interval5_;
		private Object interval6_;
		private Object interval7_;
		private Object interval8_;
		private Object keyName_;
		private Object length_;
		private Object lineId_;
		private Object loop_;
		private Object name_;
		private Object paperTableId_;
		private Object photoFolder_;
		private Object photoId_;
		private Object servicePeriod_;
		private Object speed_;
		private Object startTime_;
		private Object stationdes_;
		private Object status_;
		private Object terminalName_;
		private Object terminalSpell_;
		private Object timeDesc_;
		private Object timeInterval1_;
		private Object timeInterval2_;
		private Object timeInterval3_;
		private Object timeInterval4_;
		private Object timeInterval5_;
		private Object timeInterval6_;
		private Object timeInterval7_;
		private Object timeInterval8_;
		private Object totalPrice_;
		private Object type_;
		private Object xys_;

		/**
		 * Builder fields start as "" so a getter on an unset field returns the empty string.
		 * Whether a field was set is read only from the bit fields, never from the value.
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements BusLineOrBuilder {
			private int bitField0_;
			private int bitField1_;
			private Object length_ = "";
			private Object name_ = "";
			private Object type_ = "";
			private Object status_ = "";
			private Object lineId_ = "";
			private Object keyName_ = "";
			private Object frontName_ = "";
			private Object terminalName_ = "";
			private Object startTime_ = "";
			private Object endTime_ = "";
			private Object company_ = "";
			private Object basicPrice_ = "";
			private Object totalPrice_ = "";
			private Object commutationTicket_ = "";
			private Object autoTicket_ = "";
			private Object icCard_ = "";
			private Object loop_ = "";
			private Object doubleDeck_ = "";
			private Object dataSource_ = "";
			private Object air_ = "";
			private Object description_ = "";
			private Object speed_ = "";
			private Object frontSpell_ = "";
			private Object terminalSpell_ = "";
			private Object servicePeriod_ = "";
			private Object timeInterval1_ = "";
			private Object interval1_ = "";
			private Object timeInterval2_ = "";
			private Object interval2_ = "";
			private Object timeInterval3_ = "";
			private Object interval3_ = "";
			private Object timeInterval4_ = "";
			private Object interval4_ = "";
			private Object timeInterval5_ = "";
			private Object interval5_ = "";
			private Object timeInterval6_ = "";
			private Object interval6_ = "";
			private Object timeInterval7_ = "";
			private Object interval7_ = "";
			private Object timeInterval8_ = "";
			private Object interval8_ = "";
			private Object timeDesc_ = "";
			private Object expressWay_ = "";
			private Object gpsfileId_ = "";
			private Object photoId_ = "";
			private Object photoFolder_ = "";
			private Object paperTableId_ = "";
			private Object stationdes_ = "";
			private Object xys_ = "";

			/**
			 * Copies every value across, set or not, but copies presence bits only for fields the
			 * builder marked. An unset field therefore reaches the message as "" with its has-bit
			 * clear. No required-field check happens here; build() is expected to do it using
			 * isInitialized().
			 */
			public BusLine buildPartial() {
				BusLine result = new BusLine(this);
				// The bits are snapshotted into locals and rebuilt one by one instead of copied
				// whole. That keeps each field's bit tied to the same position in the message as
				// in the builder.
				int from_bitField0_ = bitField0_;
				int from_bitField1_ = bitField1_;
				int to_bitField0_ = 0;
				int to_bitField1_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.length_ = length_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.name_ = name_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.type_ = type_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.status_ = status_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.lineId_ = lineId_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.keyName_ = keyName_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.frontName_ = frontName_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.terminalName_ = terminalName_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				result.startTime_ = startTime_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				result.endTime_ = endTime_;
				if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
					to_bitField0_ |= 0x00000400;
				}
				result.company_ = company_;
				if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
					to_bitField0_ |= 0x00000800;
				}
				result.basicPrice_ = basicPrice_;
				if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
					to_bitField0_ |= 0x00001000;
				}
				result.totalPrice_ = totalPrice_;
				if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
					to_bitField0_ |= 0x00002000;
				}
				result.commutationTicket_ = commutationTicket_;
				if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
					to_bitField0_ |= 0x00004000;
				}
				result.autoTicket_ = autoTicket_;
				if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
					to_bitField0_ |= 0x00008000;
				}
				result.icCard_ = icCard_;
				if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
					to_bitField0_ |= 0x00010000;
				}
				result.loop_ = loop_;
				if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
					to_bitField0_ |= 0x00020000;
				}
				result.doubleDeck_ = doubleDeck_;
				if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
					to_bitField0_ |= 0x00040000;
				}
				result.dataSource_ = dataSource_;
				if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
					to_bitField0_ |= 0x00080000;
				}
				result.air_ = air_;
				if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
					to_bitField0_ |= 0x00100000;
				}
				result.description_ = description_;
				if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
					to_bitField0_ |= 0x00200000;
				}
				result.speed_ = speed_;
				if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
					to_bitField0_ |= 0x00400000;
				}
				result.frontSpell_ = frontSpell_;
				if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
					to_bitField0_ |= 0x00800000;
				}
				result.terminalSpell_ = terminalSpell_;
				if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
					to_bitField0_ |= 0x01000000;
				}
				result.servicePeriod_ = servicePeriod_;
				if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
					to_bitField0_ |= 0x02000000;
				}
				result.timeInterval1_ = timeInterval1_;
				if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
					to_bitField0_ |= 0x04000000;
				}
				result.interval1_ = interval1_;
				if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
					to_bitField0_ |= 0x08000000;
				}
				result.timeInterval2_ = timeInterval2_;
				if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
					to_bitField0_ |= 0x10000000;
				}
				result.interval2_ = interval2_;
				if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
					to_bitField0_ |= 0x20000000;
				}
				result.timeInterval3_ = timeInterval3_;
				if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
					to_bitField0_ |= 0x40000000;
				}
				result.interval3_ = interval3_;
				// 0x80000000 is the sign bit, so this mask is negative as an int. The equality
				// test still works because both sides are the same int value.
				if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
					to_bitField0_ |= 0x80000000;
				}
				result.timeInterval4_ = timeInterval4_;
				// The second bit word starts here. interval4_ is the 33rd field, so it takes bit 0
				// of bitField1_.
				if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
					to_bitField1_ |= 0x00000001;
				}
				result.interval4_ = interval4_;
				if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
					to_bitField1_ |= 0x00000002;
				}
				result.timeInterval5_ = timeInterval5_;
				if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
					to_bitField1_ |= 0x00000004;
				}
				result.interval5_ = interval5_;
				if (((from_bitField1_ & 0x00000008) == 0x00000008)) {
					to_bitField1_ |= 0x00000008;
				}
				result.timeInterval6_ = timeInterval6_;
				if (((from_bitField1_ & 0x00000010) == 0x00000010)) {
					to_bitField1_ |= 0x00000010;
				}
				result.interval6_ = interval6_;
				if (((from_bitField1_ & 0x00000020) == 0x00000020)) {
					to_bitField1_ |= 0x00000020;
				}
				result.timeInterval7_ = timeInterval7_;
				if (((from_bitField1_ & 0x00000040) == 0x00000040)) {
					to_bitField1_ |= 0x00000040;
				}
				result.interval7_ = interval7_;
				if (((from_bitField1_ & 0x00000080) == 0x00000080)) {
					to_bitField1_ |= 0x00000080;
				}
				result.timeInterval8_ = timeInterval8_;
				if (((from_bitField1_ & 0x00000100) == 0x00000100)) {
					to_bitField1_ |= 0x00000100;
				}
				result.interval8_ = interval8_;
				if (((from_bitField1_ & 0x00000200) == 0x00000200)) {
					to_bitField1_ |= 0x00000200;
				}
				result.timeDesc_ = timeDesc_;
				if (((from_bitField1_ & 0x00000400) == 0x00000400)) {
					to_bitField1_ |= 0x00000400;
				}
				result.expressWay_ = expressWay_;
				if (((from_bitField1_ & 0x00000800) == 0x00000800)) {
					to_bitField1_ |= 0x00000800;
				}
				result.gpsfileId_ = gpsfileId_;
				if (((from_bitField1_ & 0x00001000) == 0x00001000)) {
					to_bitField1_ |= 0x00001000;
				}
				result.photoId_ = photoId_;
				if (((from_bitField1_ & 0x00002000) == 0x00002000)) {
					to_bitField1_ |= 0x00002000;
				}
				result.photoFolder_ = photoFolder_;
				if (((from_bitField1_ & 0x00004000) == 0x00004000)) {
					to_bitField1_ |= 0x00004000;
				}
				result.paperTableId_ = paperTableId_;
				if (((from_bitField1_ & 0x00008000) == 0x00008000)) {
					to_bitField1_ |= 0x00008000;
				}
				result.stationdes_ = stationdes_;
				if (((from_bitField1_ & 0x00010000) == 0x00010000)) {
					to_bitField1_ |= 0x00010000;
				}
				result.xys_ = xys_;
				// The presence words are assigned only after every field is copied, so the result
				// never has a has-bit without its value.
				result.bitField0_ = to_bitField0_;
				result.bitField1_ = to_bitField1_;
				onBuilt();
				return result;
			}

			/**
			 * Only a BusLine takes the field-by-field path below. Any other message goes to the
			 * reflective merge in GeneratedMessage.Builder.
			 */
			public BusLine.Builder mergeFrom(Message other) {
				if ((other instanceof BusLine)) {
					return mergeFrom((BusLine) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Merges field by field: only fields present in other overwrite this builder, so
			 * absent fields never clear existing values. Merging the default instance is a no-op
			 * and returns at once. Unknown fields from other are appended last.
			 */
			public BusLine.Builder mergeFrom(BusLine other) {
				if ((other == BusLine.getDefaultInstance()))
					return this;
				if ((other.hasLength())) {
					setLength(other.getLength());
				}
				if ((other.hasName())) {
					setName(other.getName());
				}
				if ((other.hasType())) {
					setType(other.getType());
				}
				if ((other.hasStatus())) {
					setStatus(other.getStatus());
				}
				if ((other.hasLineId())) {
					setLineId(other.getLineId());
				}
				if ((other.hasKeyName())) {
					setKeyName(other.getKeyName());
				}
				if ((other.hasFrontName())) {
					setFrontName(other.getFrontName());
				}
				if ((other.hasTerminalName())) {
					setTerminalName(other.getTerminalName());
				}
				if ((other.hasStartTime())) {
					setStartTime(other.getStartTime());
				}
				if ((other.hasEndTime())) {
					setEndTime(other.getEndTime());
				}
				if ((other.hasCompany())) {
					setCompany(other.getCompany());
				}
				if ((other.hasBasicPrice())) {
					setBasicPrice(other.getBasicPrice());
				}
				if ((other.hasTotalPrice())) {
					setTotalPrice(other.getTotalPrice());
				}
				if ((other.hasCommutationTicket())) {
					setCommutationTicket(other.getCommutationTicket());
				}
				if ((other.hasAutoTicket())) {
					setAutoTicket(other.getAutoTicket());
				}
				if ((other.hasIcCard())) {
					setIcCard(other.getIcCard());
				}
				if ((other.hasLoop())) {
					setLoop(other.getLoop());
				}
				if ((other.hasDoubleDeck())) {
					setDoubleDeck(other.getDoubleDeck());
				}
				if ((other.hasDataSource())) {
					setDataSource(other.getDataSource());
				}
				if ((other.hasAir())) {
					setAir(other.getAir());
				}
				if ((other.hasDescription())) {
					setDescription(other.getDescription());
				}
				if ((other.hasSpeed())) {
					setSpeed(other.getSpeed());
				}
				if ((other.hasFrontSpell())) {
					setFrontSpell(other.getFrontSpell());
				}
				if ((other.hasTerminalSpell())) {
					setTerminalSpell(other.getTerminalSpell());
				}
				if ((other.hasServicePeriod())) {
					setServicePeriod(other.getServicePeriod());
				}
				if ((other.hasTimeInterval1())) {
					setTimeInterval1(other.getTimeInterval1());
				}
				if ((other.hasInterval1())) {
					setInterval1(other.getInterval1());
				}
				if ((other.hasTimeInterval2())) {
					setTimeInterval2(other.getTimeInterval2());
				}
				if ((other.hasInterval2())) {
					setInterval2(other.getInterval2());
				}
				if ((other.hasTimeInterval3())) {
					setTimeInterval3(other.getTimeInterval3());
				}
				if ((other.hasInterval3())) {
					setInterval3(other.getInterval3());
				}
				if ((other.hasTimeInterval4())) {
					setTimeInterval4(other.getTimeInterval4());
				}
				if ((other.hasInterval4())) {
					setInterval4(other.getInterval4());
				}
				if ((other.hasTimeInterval5())) {
					setTimeInterval5(other.getTimeInterval5());
				}
				if ((other.hasInterval5())) {
					setInterval5(other.getInterval5());
				}
				if ((other.hasTimeInterval6())) {
					setTimeInterval6(other.getTimeInterval6());
				}
				if ((other.hasInterval6())) {
					setInterval6(other.getInterval6());
				}
				if ((other.hasTimeInterval7())) {
					setTimeInterval7(other.getTimeInterval7());
				}
				if ((other.hasInterval7())) {
					setInterval7(other.getInterval7());
				}
				if ((other.hasTimeInterval8())) {
					setTimeInterval8(other.getTimeInterval8());
				}
				if ((other.hasInterval8())) {
					setInterval8(other.getInterval8());
				}
				if ((other.hasTimeDesc())) {
					setTimeDesc(other.getTimeDesc());
				}
				if ((other.hasExpressWay())) {
					setExpressWay(other.getExpressWay());
				}
				if ((other.hasGpsfileId())) {
					setGpsfileId(other.getGpsfileId());
				}
				if ((other.hasPhotoId())) {
					setPhotoId(other.getPhotoId());
				}
				if ((other.hasPhotoFolder())) {
					setPhotoFolder(other.getPhotoFolder());
				}
				if ((other.hasPaperTableId())) {
					setPaperTableId(other.getPaperTableId());
				}
				if ((other.hasStationdes())) {
					setStationdes(other.getStationdes());
				}
				if ((other.hasXys())) {
					setXys(other.getXys());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Twenty fields, length through air (field numbers 1 to 20), are required. A builder
			 * missing any of them is not initialized. The remaining thirty fields are optional and
			 * are not checked.
			 */
			public final boolean isInitialized() {
				if (!hasLength()) {

					return false;
				}
				if (!hasName()) {

					return false;
				}
				if (!hasType()) {

					return false;
				}
				if (!hasStatus()) {

					return false;
				}
				if (!hasLineId()) {

					return false;
				}
				if (!hasKeyName()) {

					return false;
				}
				if (!hasFrontName()) {

					return false;
				}
				if (!hasTerminalName()) {

					return false;
				}
				if (!hasStartTime()) {

					return false;
				}
				if (!hasEndTime()) {

					return false;
				}
				if (!hasCompany()) {

					return false;
				}
				if (!hasBasicPrice()) {

					return false;
				}
				if (!hasTotalPrice()) {

					return false;
				}
				if (!hasCommutationTicket()) {

					return false;
				}
				if (!hasAutoTicket()) {

					return false;
				}
				if (!hasIcCard()) {

					return false;
				}
				if (!hasLoop()) {

					return false;
				}
				if (!hasDoubleDeck()) {

					return false;
				}
				if (!hasDataSource()) {

					return false;
				}
				if (!hasAir()) {

					return false;
				}
				return true;
			}

			/**
			 * Reads tag by tag until tag 0, which marks end of input, or until parseUnknownField
			 * reports an end-group tag. Each tag here is (field number << 3) | 2, the
			 * length-delimited wire type. For example, field 1 is 10 and field 17 is 138. A
			 * repeated field number overwrites the earlier value, so the last occurrence wins.
			 */
			public BusLine.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Starts from the unknown fields already held, so parsing into a non-empty builder
				// keeps what was there.
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					// End of stream: the collected unknown fields are stored and listeners are
					// notified. A truncated message still returns normally here, and missing
					// required fields surface later in isInitialized().
					case 0:
						this.setUnknownFields(unknownFields.build());
						onChanged();
						return this;
					// A tag that matches no known field is kept in unknownFields so it survives
					// re-serialization. It is not dropped. A false return means an end-group tag
					// was read, so parsing of this message stops.
					default: {
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						}
						break;
					}
					case 10: {
						bitField0_ |= 0x00000001;
						// Values are kept as raw bytes and left undecoded here. The has-bit is set
						// before the read, so if readBytes throws, the bit is already set on this
						// builder.
						length_ = input.readBytes();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						name_ = input.readBytes();
						break;
					}
					case 26: {
						bitField0_ |= 0x00000004;
						type_ = input.readBytes();
						break;
					}
					case 34: {
						bitField0_ |= 0x00000008;
						status_ = input.readBytes();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						lineId_ = input.readBytes();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						keyName_ = input.readBytes();
						break;
					}
					case 58: {
						bitField0_ |= 0x00000040;
						frontName_ = input.readBytes();
						break;
					}
					case 66: {
						bitField0_ |= 0x00000080;
						terminalName_ = input.readBytes();
						break;
					}
					case 74: {
						bitField0_ |= 0x00000100;
						startTime_ = input.readBytes();
						break;
					}
					case 82: {
						bitField0_ |= 0x00000200;
						endTime_ = input.readBytes();
						break;
					}
					case 90: {
						bitField0_ |= 0x00000400;
						company_ = input.readBytes();
						break;
					}
					case 98: {
						bitField0_ |= 0x00000800;
						basicPrice_ = input.readBytes();
						break;
					}
					case 106: {
						bitField0_ |= 0x00001000;
						totalPrice_ = input.readBytes();
						break;
					}
					case 114: {
						bitField0_ |= 0x00002000;
						commutationTicket_ = input.readBytes();
						break;
					}
					case 122: {
						bitField0_ |= 0x00004000;
						autoTicket_ = input.readBytes();
						break;
					}
					case 130: {
						bitField0_ |= 0x00008000;
						icCard_ = input.readBytes();
						break;
					}
					case 138: {
						bitField0_ |= 0x00010000;
						loop_ = input.readBytes();
						break;
					}
					case 146: {
						bitField0_ |= 0x00020000;
						doubleDeck_ = input.readBytes();
						break;
					}
					case 154: {
						bitField0_ |= 0x00040000;
						dataSource_ = input.readBytes();
						break;
					}
					case 162: {
						bitField0_ |= 0x00080000;
						air_ = input.readBytes();
						break;
					}
					case 170: {
						bitField0_ |= 0x00100000;
						description_ = input.readBytes();
						break;
					}
					case 178: {
						bitField0_ |= 0x00200000;
						speed_ = input.readBytes();
						break;
					}
					case 186: {
						bitField0_ |= 0x00400000;
						frontSpell_ = input.readBytes();
						break;
					}
					case 194: {
						bitField0_ |= 0x00800000;
						terminalSpell_ = input.readBytes();
						break;
					}
					case 202: {
						bitField0_ |= 0x01000000;
						servicePeriod_ = input.readBytes();
						break;
					}
					case 210: {
						bitField0_ |= 0x02000000;
						timeInterval1_ = input.readBytes();
						break;
					}
					case 218: {
						bitField0_ |= 0x04000000;
						interval1_ = input.readBytes();
						break;
					}
					case 226: {
						bitField0_ |= 0x08000000;
						timeInterval2_ = input.readBytes();
						break;
					}
					case 234: {
						bitField0_ |= 0x10000000;
						interval2_ = input.readBytes();
						break;
					}
					case 242: {
						bitField0_ |= 0x20000000;
						timeInterval3_ = input.readBytes();
						break;
					}
					case 250: {
						bitField0_ |= 0x40000000;
						interval3_ = input.readBytes();
						break;
					}
					// Field 32 is the last one tracked in bitField0_, using the sign bit.
					case 258: {
						bitField0_ |= 0x80000000;
						timeInterval4_ = input.readBytes();
						break;
					}
					// Field 33 onward goes to bitField1_, starting again at bit 0x1.
					case 266: {
						bitField1_ |= 0x00000001;
						interval4_ = input.readBytes();
						break;
					}
					case 274: {
						bitField1_ |= 0x00000002;
						timeInterval5_ = input.readBytes();
						break;
					}
					case 282: {
						bitField1_ |= 0x00000004;
						interval5_ = input.readBytes();
						break;
					}
					case 290: {
						bitField1_ |= 0x00000008;
						timeInterval6_ = input.readBytes();
						break;
					}
					case 298: {
						bitField1_ |= 0x00000010;
						interval6_ = input.readBytes();
						break;
					}
					case 306: {
						bitField1_ |= 0x00000020;
						timeInterval7_ = input.readBytes();
						break;
					}
					case 314: {
						bitField1_ |= 0x00000040;
						interval7_ = input.readBytes();
						break;
					}
					case 322: {
						bitField1_ |= 0x00000080;
						timeInterval8_ = input.readBytes();
						break;
					}
					case 330: {
						bitField1_ |= 0x00000100;
						interval8_ = input.readBytes();
						break;
					}
					case 338: {
						bitField1_ |= 0x00000200;
						timeDesc_ = input.readBytes();
						break;
					}
					case 346: {
						bitField1_ |= 0x00000400;
						expressWay_ = input.readBytes();
						break;
					}
					case 354: {
						bitField1_ |= 0x00000800;
						gpsfileId_ = input.readBytes();
						break;
					}
					case 362: {
						bitField1_ |= 0x00001000;
						photoId_ = input.readBytes();
						break;
					}
					case 370: {
						bitField1_ |= 0x00002000;
						photoFolder_ = input.readBytes();
						break;
					}
					case 378: {
						bitField1_ |= 0x00004000;
						paperTableId_ = input.readBytes();
						break;
					}
					case 386: {
						bitField1_ |= 0x00008000;
						stationdes_ = input.readBytes();
						break;
					}
					// Field 50 is the highest known field number. Any later tag falls into the
					// default branch and is kept as unknown.
					case 394: {
						bitField1_ |= 0x00010000;
						xys_ = input.readBytes();
						break;
					}
					}
				}
			}

		}

	}

}
