/*
 * Holds one employee record as plain mutable properties and renders it as text in two ways. Every
 * value except the int userType is a String, stored exactly as set with no parsing or checking, so
 * dates, flags and numbers keep whatever format the caller supplies. toJson nests a fixed, ordered
 * subset of the fields under a 'User' key in single-quoted form, escaping each value through
 * quoted, while toString lists every field unescaped. Nothing is shared beyond the instance's own
 * fields and no call order is needed; an unset field simply reads as null, or 0 for userType.
 */
package net.ralnerex.entity;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every
 * String field null and userType 0; values arrive only through the setters.
 */
public class UserInfo {
	/**
	 * The only primitive field: it cannot be absent, so a record whose type was never set cannot
	 * be told apart from one explicitly set to 0.
	 */
	private int userType;
	private String employeeId;//员工标识
	/**
	 * jobNo has accessors and appears in toString, but toJson writes no entry for it.
	 */
	private String jobNo;//工号
	/**
	 * Salt and hash are stored and returned exactly as given; nothing in this class derives one
	 * from the other, and both are written by toJson and toString alike.
	 */
	private String passwordSalt;//盐值
	private String passwordHash;//哈希值
	private String passwordStatus;//密码状态
	private String chName;//用户姓名
	private String empGender;//用户性别
	private String buGroupName;//事业处
	private String buDivisionName;//事业部
	private String buDepartmentName;//部门名称
	private String expenseCode;//费用代码
	private String corporationName;//公司名称 
	/**
	 * Every field from here on is a String too, dates and yes/no flags included, so any comparison
	 * or sorting on them is textual: a number written without a leading zero, such as 9 against
	 * 10, sorts after it.
	 */
	private String HireDate;//入职日期
	private String MarryStatus;//婚否
	private String InsideSeniority;//厂内工龄
	private String JobGradeName;//岗位职级
	private String JobManageName;//管理岗位
	private String JobPositionName;//专业岗位
	private String JobPositionType;//员工类别
	private String JobPosition1Name;//职位1
	private String JobPosition2Name;//职位2
	private String TechCommName;//职称类别
	private String FactoryAreaName;//厂区
	private String MobileNumber;//手机号码
	private String MobileShort;//手机短号
	private String ExtensionNumber;//分机号码
	private String NotesAddress;//邮箱地址
	private String BossId;//直属上级
	private String BirthDate;//出生日期
	private String PersonCardCode;//身份证号码
	private String NationName;//民族
	private String ProvinceName;//籍贯
	private String HuKouType;//户口性质
	private String HomeAddress;//家庭住址
	private String AcademicName;//学历
	private String DegreeName;//学位
	private String GraduationSchool;//毕业学校
	private String SpecialtyName;//所学专业
	/**
	 * toJson spells each field name out as a literal key, so renaming this or any other field
	 * leaves the output key unchanged unless that string is edited as well.
	 */
	private String GraduationDate_x003B_;//毕业日期
	private String EmpType;//员工状态
	private String EmpRemark;//状态说明
	/**
	 * IsActive has accessors and appears in toString, but toJson writes no entry for it.
	 */
	private String IsActive;//是否激活
	private String IsNewAdd;//是否新增
	private String TransportDate;//传输日期
	private String CreateBy;//创建人
	private String CreateDate;//创建日期
	private String ModifyBy;//修改人
	private String ModifyDate;//修改日期
	private String IsDelete;//是否删除
	private String DeleteBy;//删除人
	private String DeleteDate;//删除日期
	private String IsQuit;//是否离职
	private String QuitDate;//离职日期
	private String QuitType;//离职类型
	private String QuitReasonType;//离职原因类型
	private String QuitReasonRemark;//离职原因说明
	/**
	 * result is printed first by toString and is not written by toJson.
	 */
	private String result;
	
	
	public int getUserType() {
		return userType;
	}
	/**
	 * Accepts any int, negative values included, with no range check.
	 */
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public String getJobNo() {
		return jobNo;
	}
	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
	}
	public String getPasswordSalt() {
		return passwordSalt;
	}
	public void setPasswordSalt(String passwordSalt) {
		this.passwordSalt = passwordSalt;
	}
	public String getPasswordHash() {
		return passwordHash;
	}
	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}
	public String getPasswordStatus() {
		return passwordStatus;
	}
	public void setPasswordStatus(String passwordStatus) {
		this.passwordStatus = passwordStatus;
	}
	public String getChName() {
		return chName;
	}
	public void setChName(String chName) {
		this.chName = chName;
	}
	public String getEmpGender() {
		return empGender;
	}
	public void setEmpGender(String empGender) {
		this.empGender = empGender;
	}
	public String getBuGroupName() {
		return buGroupName;
	}
	public void setBuGroupName(String buGroupName) {
		this.buGroupName = buGroupName;
	}
	public String getBuDivisionName() {
		return buDivisionName;
	}
	public void setBuDivisionName(String buDivisionName) {
		this.buDivisionName = buDivisionName;
	}
	public String getBuDepartmentName() {
		return buDepartmentName;
	}
	public void setBuDepartmentName(String buDepartmentName) {
		this.buDepartmentName = buDepartmentName;
	}
	public String getExpenseCode() {
		return expenseCode;
	}
	public void setExpenseCode(String expenseCode) {
		this.expenseCode = expenseCode;
	}
	public String getCorporationName() {
		return corporationName;
	}
	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}
	public String getHireDate() {
		return HireDate;
	}
	/**
	 * Assigns without this. because field HireDate and parameter hireDate differ in case, and the
	 * same holds for every setter below; renaming a parameter to match its field exactly would
	 * turn the line into a self-assignment that leaves the field unchanged.
	 */
	public void setHireDate(String hireDate) {
		HireDate = hireDate;
	}
	public String getMarryStatus() {
		return MarryStatus;
	}
	public void setMarryStatus(String marryStatus) {
		MarryStatus = marryStatus;
	}
	public String getInsideSeniority() {
		return InsideSeniority;
	}
	public void setInsideSeniority(String insideSeniority) {
		InsideSeniority = insideSeniority;
	}
	public String getJobGradeName() {
		return JobGradeName;
	}
	public void setJobGradeName(String jobGradeName) {
		JobGradeName = jobGradeName;
	}
	public String getJobManageName() {
		return JobManageName;
	}
	public void setJobManageName(String jobManageName) {
		JobManageName = jobManageName;
	}
	public String getJobPositionName() {
		return JobPositionName;
	}
	public void setJobPositionName(String jobPositionName) {
		JobPositionName = jobPositionName;
	}
	public String getJobPositionType() {
		return JobPositionType;
	}
	public void setJobPositionType(String jobPositionType) {
		JobPositionType = jobPositionType;
	}
	public String getJobPosition1Name() {
		return JobPosition1Name;
	}
	public void setJobPosition1Name(String jobPosition1Name) {
		JobPosition1Name = jobPosition1Name;
	}
	public String getJobPosition2Name() {
		return JobPosition2Name;
	}
	public void setJobPosition2Name(String jobPosition2Name) {
		JobPosition2Name = jobPosition2Name;
	}
	public String getTechCommName() {
		return TechCommName;
	}
	public void setTechCommName(String techCommName) {
		TechCommName = techCommName;
	}
	public String getFactoryAreaName() {
		return FactoryAreaName;
	}
	public void setFactoryAreaName(String factoryAreaName) {
		FactoryAreaName = factoryAreaName;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getMobileShort() {
		return MobileShort;
	}
	public void setMobileShort(String mobileShort) {
		MobileShort = mobileShort;
	}
	public String getExtensionNumber() {
		return ExtensionNumber;
	}
	public void setExtensionNumber(String extensionNumber) {
		ExtensionNumber = extensionNumber;
	}
	public String getNotesAddress() {
		return NotesAddress;
	}
	public void setNotesAddress(String notesAddress) {
		NotesAddress = notesAddress;
	}
	public String getBossId() {
		return BossId;
	}
	public void setBossId(String bossId) {
		BossId = bossId;
	}
	public String getBirthDate() {
		return BirthDate;
	}
	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}
	public String getPersonCardCode() {
		return PersonCardCode;
	}
	public void setPersonCardCode(String personCardCode) {
		PersonCardCode = personCardCode;
	}
	public String getNationName() {
		return NationName;
	}
	public void setNationName(String nationName) {
		NationName = nationName;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public String getHuKouType() {
		return HuKouType;
	}
	public void setHuKouType(String huKouType) {
		HuKouType = huKouType;
	}
	public String getHomeAddress() {
		return HomeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		HomeAddress = homeAddress;
	}
	public String getAcademicName() {
		return AcademicName;
	}
	public void setAcademicName(String academicName) {
		AcademicName = academicName;
	}
	public String getDegreeName() {
		return DegreeName;
	}
	public void setDegreeName(String degreeName) {
		DegreeName = degreeName;
	}
	public String getGraduationSchool() {
		return GraduationSchool;
	}
	public void setGraduationSchool(String graduationSchool) {
		GraduationSchool = graduationSchool;
	}
	public String getSpecialtyName() {
		return SpecialtyName;
	}
	public void setSpecialtyName(String specialtyName) {
		SpecialtyName = specialtyName;
	}
	/**
	 * The accessor pair copies the field name, underscores included, so bean-property tools see a
	 * property of that exact spelling once its first letter is lower-cased.
	 */
	public String getGraduationDate_x003B_() {
		return GraduationDate_x003B_;
	}
	public void setGraduationDate_x003B_(String graduationDate_x003B_) {
		GraduationDate_x003B_ = graduationDate_x003B_;
	}
	public String getEmpType() {
		return EmpType;
	}
	public void setEmpType(String empType) {
		EmpType = empType;
	}
	public String getEmpRemark() {
		return EmpRemark;
	}
	public void setEmpRemark(String empRemark) {
		EmpRemark = empRemark;
	}
	public String getIsActive() {
		return IsActive;
	}
	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
	public String getIsNewAdd() {
		return IsNewAdd;
	}
	public void setIsNewAdd(String isNewAdd) {
		IsNewAdd = isNewAdd;
	}
	public String getTransportDate() {
		return TransportDate;
	}
	public void setTransportDate(String transportDate) {
		TransportDate = transportDate;
	}
	public String getCreateBy() {
		return CreateBy;
	}
	public void setCreateBy(String createBy) {
		CreateBy = createBy;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getModifyBy() {
		return ModifyBy;
	}
	public void setModifyBy(String modifyBy) {
		ModifyBy = modifyBy;
	}
	public String getModifyDate() {
		return ModifyDate;
	}
	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}
	public String getIsDelete() {
		return IsDelete;
	}
	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}
	public String getDeleteBy() {
		return DeleteBy;
	}
	public void setDeleteBy(String deleteBy) {
		DeleteBy = deleteBy;
	}
	public String getDeleteDate() {
		return DeleteDate;
	}
	public void setDeleteDate(String deleteDate) {
		DeleteDate = deleteDate;
	}
	/**
	 * Like the other Is fields this is text, so callers compare it against whatever flag strings
	 * the source uses; nothing here maps it to a boolean.
	 */
	public String getIsQuit() {
		return IsQuit;
	}
	public void setIsQuit(String isQuit) {
		IsQuit = isQuit;
	}
	public String getQuitDate() {
		return QuitDate;
	}
	public void setQuitDate(String quitDate) {
		QuitDate = quitDate;
	}
	public String getQuitType() {
		return QuitType;
	}
	public void setQuitType(String quitType) {
		QuitType = quitType;
	}
	public String getQuitReasonType() {
		return QuitReasonType;
	}
	public void setQuitReasonType(String quitReasonType) {
		QuitReasonType = quitReasonType;
	}
	public String getQuitReasonRemark() {
		return QuitReasonRemark;
	}
	public void setQuitReasonRemark(String quitReasonRemark) {
		QuitReasonRemark = quitReasonRemark;
	}
	/**
	 * Builds the text by appending one key/value entry per field in a fixed order, the keys being
	 * the field names written as literals. Keys and values sit in single quotes, which the JSON
	 * standard does not allow, so only a reader that accepts single-quoted strings can parse the
	 * result. jobNo, IsActive and result have no entry.
	 */
	public String toJson(){
		// Each entry except the final QuitReasonRemark one ends with a comma; an entry added at
		// the end needs a comma put onto the entry before it and none on itself, or the output
		// gains a missing separator or a trailing comma.
		StringBuffer sb=new StringBuffer();
		// Each value is wrapped in single quotes, its backslashes, quotes and line breaks escaped. A
		// null field becomes the text null inside quotes, not a JSON null. userType is written as a
		// quoted number, for example '0' when it was never set.
		sb
		.append("{'User':{")
		.append("'employeeId':'").append(quoted(employeeId)).append("',")
		.append("'userType':'").append(quoted(userType)).append("',")
		.append("'passwordSalt':'").append(quoted(passwordSalt)).append("',")
		.append("'passwordHash':'").append(quoted(passwordHash)).append("',")
		.append("'passwordStatus':'").append(quoted(passwordStatus)).append("',")
		.append("'chName':'").append(quoted(chName)).append("',")
		.append("'empGender':'").append(quoted(empGender)).append("',")
		.append("'buGroupName':'").append(quoted(buGroupName)).append("',")
		.append("'buDivisionName':'").append(quoted(buDivisionName)).append("',")
		
		.append("'buDepartmentName':'").append(quoted(buDepartmentName)).append("',")
		.append("'expenseCode':'").append(quoted(expenseCode)).append("',")
		.append("'corporationName':'").append(quoted(corporationName)).append("',")
		.append("'HireDate':'").append(quoted(HireDate)).append("',")
		.append("'MarryStatus':'").append(quoted(MarryStatus)).append("',")
		
		.append("'InsideSeniority':'").append(quoted(InsideSeniority)).append("',")
		.append("'JobGradeName':'").append(quoted(JobGradeName)).append("',")
		.append("'JobManageName':'").append(quoted(JobManageName)).append("',")
		.append("'JobPositionName':'").append(quoted(JobPositionName)).append("',")
		.append("'JobPositionType':'").append(quoted(JobPositionType)).append("',")
		
		.append("'JobPosition1Name':'").append(quoted(JobPosition1Name)).append("',")
		.append("'JobPosition2Name':'").append(quoted(JobPosition2Name)).append("',")
		.append("'TechCommName':'").append(quoted(TechCommName)).append("',")
		.append("'FactoryAreaName':'").append(quoted(FactoryAreaName)).append("',")
		.append("'MobileNumber':'").append(quoted(MobileNumber)).append("',")
		  
		.append("'MobileShort':'").append(quoted(MobileShort)).append("',")
		.append("'ExtensionNumber':'").append(quoted(ExtensionNumber)).append("',")
		.append("'NotesAddress':'").append(quoted(NotesAddress)).append("',")
		.append("'BossId':'").append(quoted(BossId)).append("',")
		.append("'BirthDate':'").append(quoted(BirthDate)).append("',")
		 
		.append("'PersonCardCode':'").append(quoted(PersonCardCode)).append("',")
		.append("'NationName':'").append(quoted(NationName)).append("',")
		.append("'ProvinceName':'").append(quoted(ProvinceName)).append("',")
		.append("'HuKouType':'").append(quoted(HuKouType)).append("',")
		.append("'HomeAddress':'").append(quoted(HomeAddress)).append("',")
		 
		    
		.append("'AcademicName':'").append(quoted(AcademicName)).append("',")
		.append("'DegreeName':'").append(quoted(DegreeName)).append("',")
		.append("'GraduationSchool':'").append(quoted(GraduationSchool)).append("',")
		.append("'SpecialtyName':'").append(quoted(SpecialtyName)).append("',")
		.append("'GraduationDate_x003B_':'").append(quoted(GraduationDate_x003B_)).append("',")
		 
		
		.append("'EmpType':'").append(quoted(EmpType)).append("',")
		.append("'EmpRemark':'").append(quoted(EmpRemark)).append("',")
		 
		
		.append("'IsNewAdd':'").append(quoted(IsNewAdd)).append("',")
		.append("'TransportDate':'").append(quoted(TransportDate)).append("',")
		.append("'CreateBy':'").append(quoted(CreateBy)).append("',")
		.append("'CreateDate':'").append(quoted(CreateDate)).append("',")
		.append("'ModifyBy':'").append(quoted(ModifyBy)).append("',")
		 
		
		.append("'ModifyDate':'").append(quoted(ModifyDate)).append("',")
		.append("'IsDelete':'").append(quoted(IsDelete)).append("',")
		.append("'DeleteBy':'").append(quoted(DeleteBy)).append("',")
		.append("'DeleteDate':'").append(quoted(DeleteDate)).append("',")
		.append("'IsQuit':'").append(quoted(IsQuit)).append("',")
		 
		.append("'QuitDate':'").append(quoted(QuitDate)).append("',")
		.append("'QuitType':'").append(quoted(QuitType)).append("',")
		.append("'QuitReasonType':'").append(quoted(QuitReasonType)).append("',")
		.append("'QuitReasonRemark':'").append(quoted(QuitReasonRemark)).append("'")
		.append("}}");
		// For a record with only employeeId set to E1, the result begins
		// {'User':{'employeeId':'E1','userType':'0','passwordSalt':'null', and ends with
		// 'QuitReasonRemark':'null'}}.
		return sb.toString();
	}
	/** A value as it stands between single quotes: backslashes, quotes and line breaks escaped. */
	private static String quoted(Object value) {
		// Backslashes are doubled first, before any escape is added; done afterwards, the
		// backslash inserted for a quote would itself be doubled. Example: it's becomes it\'s
		// here, but with the order swapped it would become it\\'s, whose quote then ends the
		// string early. Tabs and other control characters pass through unchanged, and a null value
		// becomes the four letters null through String.valueOf.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	@Override
	public String toString() {
		// Concatenates every field, beginning with result and userType, with no quoting or
		// escaping, so values appear raw and a null prints as null. Unlike toJson it also includes
		// jobNo, IsActive and result.
		return "UserInfo [result=" + result + ", userType=" + userType
				+ ", employeeId=" + employeeId + ", jobNo=" + jobNo
				+ ", passwordSalt=" + passwordSalt + ", passwordHash="
				+ passwordHash + ", passwordStatus=" + passwordStatus
				+ ", chName=" + chName + ", empGender=" + empGender
				+ ", buGroupName=" + buGroupName + ", buDivisionName="
				+ buDivisionName + ", buDepartmentName=" + buDepartmentName
				+ ", expenseCode=" + expenseCode + ", corporationName="
				+ corporationName + ", HireDate=" + HireDate + ", MarryStatus="
				+ MarryStatus + ", InsideSeniority=" + InsideSeniority
				+ ", JobGradeName=" + JobGradeName + ", JobManageName="
				+ JobManageName + ", JobPositionName=" + JobPositionName
				+ ", JobPositionType=" + JobPositionType + ", JobPosition1Name="
				+ JobPosition1Name + ", JobPosition2Name=" + JobPosition2Name
				+ ", TechCommName=" + TechCommName + ", FactoryAreaName="
				+ FactoryAreaName + ", MobileNumber=" + MobileNumber
				+ ", MobileShort=" + MobileShort + ", ExtensionNumber="
				+ ExtensionNumber + ", NotesAddress=" + NotesAddress
				+ ", BossId=" + BossId + ", BirthDate=" + BirthDate
				+ ", PersonCardCode=" + PersonCardCode + ", NationName="
				+ NationName + ", ProvinceName=" + ProvinceName
				+ ", HuKouType=" + HuKouType + ", HomeAddress=" + HomeAddress
				+ ", AcademicName=" + AcademicName + ", DegreeName="
				+ DegreeName + ", GraduationSchool=" + GraduationSchool
				+ ", SpecialtyName=" + SpecialtyName + ", GraduationDate_x003B_="
				+ GraduationDate_x003B_ + ", EmpType=" + EmpType
				+ ", EmpRemark=" + EmpRemark + ", IsActive=" + IsActive
				+ ", IsNewAdd=" + IsNewAdd + ", TransportDate=" + TransportDate
				+ ", CreateBy=" + CreateBy + ", CreateDate=" + CreateDate
				+ ", ModifyBy=" + ModifyBy + ", ModifyDate=" + ModifyDate
				+ ", IsDelete=" + IsDelete + ", DeleteBy=" + DeleteBy
				+ ", DeleteDate=" + DeleteDate + ", IsQuit=" + IsQuit
				+ ", QuitDate=" + QuitDate + ", QuitType=" + QuitType
				+ ", QuitReasonType=" + QuitReasonType + ", QuitReasonRemark="
				+ QuitReasonRemark + "]";
	}
}
